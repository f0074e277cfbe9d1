/*
 * Record for a label printing template: ids, title, label type, default flag, two template strings
 * and a spec type with its value. Identity rests on uid alone: equals and hashCode both use only
 * that field, so templates with equal uids count as one in sets and map keys whatever their other
 * fields hold.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class SdkLabelPrintingTemplate implements Serializable {
    /**
     * 标签类型，0 商品标签， 1 结账角标 ， 2 收银标签 ， 3 包装标签，4 分拣
     */
    public static final int LABEL_TYPE_PRODUCT = 0;
    public static final int LABEL_TYPE_CHECKOUT = 1;
    public static final int LABEL_TYPE_PRICE = 2;
    public static final int LABEL_TYPE_PACKAGE = 3;
    public static final int LABEL_TYPE_SORTING = 4;

    private static final long serialVersionUID = -1593237986974921722L;
    public int id;
    public int userId;
    public long uid;
    /**
     * 标题
     */
    public String title;
    /**
     * 0 商品标签， 1 结账角标 ， 2 收银标签 ， 3 包装标签，4分拣
     */
    public int labelType;
    /**
     * Stored as an int rather than a boolean; no value is interpreted in this class.
     */
    public int isDefault;
    public String templateJson;
    public String template;
    public int specType;
    public String specTypeValue;

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof SdkLabelPrintingTemplate) {
            SdkLabelPrintingTemplate template = (SdkLabelPrintingTemplate) obj;
            return this.uid == template.getUid();
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits so it agrees with equals. For uid 0x1_00000002, uid
        // >>> 32 is 1, the XOR is 0x1_00000003, and the int cast keeps 3.
        return (int) (uid ^ (uid >>> 32));
    }

    public int getId() {
        return id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getLabelType() {
        return labelType;
    }

    public int getSpecType() {
        return specType;
    }

    public String getSpecTypeValue() {
        return specTypeValue;
    }

    public String getTemplate() {
        return template;
    }

    public String getTemplateJson() {
        return templateJson;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    public int getUserId() {
        return userId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public void setSpecType(int specType) {
        this.specType = specType;
    }

    public void setSpecTypeValue(String specTypeValue) {
        this.specTypeValue = specTypeValue;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTemplateJson(String templateJson) {
        this.templateJson = templateJson;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
