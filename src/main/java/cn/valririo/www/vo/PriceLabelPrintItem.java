/*
 * Describes one widget on a price label: the field key it shows, prefix and suffix text, widget
 * type, position and size as doubles, a deletion flag, a rotation string and font settings. The
 * ROTATE constants give the exact transform strings used for quarter turns. clone is a shallow
 * field copy, which yields an independent object because all fields are primitives or Strings.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class PriceLabelPrintItem implements Serializable, Cloneable {

    /**
     * Exact transform values for quarter turns; compare with equals, since "rotate(90deg)" and
     * "rotate(90 deg)" are different strings.
     */
    public static final String ROTATE_0 = "rotate(0deg)";
    public static final String ROTATE_90 = "rotate(90deg)";
    public static final String ROTATE_180 = "rotate(180deg)";
    public static final String ROTATE_270 = "rotate(270deg)";

    private static final long serialVersionUID = 5558028470795208982L;

    /**
     * 字段参数 key
     */
    public String key;

    /**
     * 展示前缀
     */
    public String pref;

    /**
     * 展示后缀
     */
    public String suf;

    /**
     * 支持的字段参数
     */
    public String text;

    /**
     * 显示类型
     */
    public String widgetType;

    /**
     * 组件的宽
     */
    public double width;

    /**
     * 组件的高
     */
    public double height;

    /**
     * 组件的x坐标
     */
    public double x;

    /**
     * 组件的y坐标
     */
    public double y;

    /**
     * 是否删除了
     */
    public boolean del;

    /**
     * 变形，如 rotate(90deg)
     */
    public String transform;

    /**
     * Font settings stored as given; fontWeight is a string rather than a number, and fontSize is
     * a double like the geometry fields.
     */
    public String fontFamily;

    public double fontSize;

    public String fontWeight;

    public String getFontFamily() {
        return fontFamily;
    }

    public double getFontSize() {
        return fontSize;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public double getHeight() {
        return height;
    }

    public String getKey() {
        return key;
    }

    public String getPref() {
        return pref;
    }

    public String getSuf() {
        return suf;
    }

    public String getText() {
        return text;
    }

    public String getTransform() {
        return transform;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public double getWidth() {
        return width;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * A deleted item keeps all its data with del set to true; nothing in this class removes it.
     */
    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setFontSize(double fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPref(String pref) {
        this.pref = pref;
    }

    public void setSuf(String suf) {
        this.suf = suf;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTransform(String transform) {
        this.transform = transform;
    }

    public void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    @Override
    public PriceLabelPrintItem clone() throws CloneNotSupportedException {
        PriceLabelPrintItem priceLabelPrintItem = (PriceLabelPrintItem) super.clone();
        return priceLabelPrintItem;
    }
}
