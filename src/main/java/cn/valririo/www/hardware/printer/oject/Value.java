/*
 * Package-private widget value bean: name, id, type, template instruction, a text list and a
 * single text value, a group flag with its list of Group entries, a sort index, a Style, a demo
 * value and a URL. It carries no logic; the accessors store and return references as given. The
 * style, demoValue and url fields are declared after the methods, which Java allows, so the
 * getters above them still compile.
 */
package cn.valririo.www.hardware.printer.oject;

import java.util.List;

/**
 * 部件的值对象.
 */
class Value {

    /**
     * 部件名称
     */
    private String name;
    /**
     * 模板指令
     */
    private String templateInstruction;
    /**
     * 是分栏组
     */
    private Boolean isGroup;
    /**
     * 值的列表.
     */
    private List<String> text;
    /**
     * 文本值
     */
    private String textValue;
    /**
     * 部件id
     */
    private String id;
    /**
     * 部件类型
     */
    private String type;
    /**
     * 分组列表
     */
    private List<Group> group;

    /**
     * 参数排序
     */
    private Long paramIndex;

    public Value() {
    }

    /**
     * 示例值
     *
     * @return
     */
    public String getDemoValue() {
        return demoValue;
    }

    public List<Group> getGroup() {
        return group;
    }

    /**
     * Boolean wrapper, so it can be null when unset, and unboxing a null value throws
     * NullPointerException.
     */
    public Boolean getIsGroup() {
        return isGroup;
    }

    public String getName() {
        return name;
    }

    /**
     * Long wrapper, null when unset; Group has the same ordering field.
     */
    public Long getParamIndex() {
        return paramIndex;
    }

    /**
     * 样式
     *
     * @return
     */
    public Style getStyle() {
        // Returns the shared Style instance, so edits made through it change this value's style.
        return style;
    }

    public String getTemplateInstruction() {
        return templateInstruction;
    }

    /**
     * The text list and the single textValue string are both kept; nothing here keeps them
     * consistent with each other.
     */
    public List<String> getText() {
        return text;
    }

    /**
     * 文本值内容
     *
     * @return
     */
    public String getTextValue() {
        return textValue;
    }

    public String getType() {
        return type;
    }

    public String getid() {
        return id;
    }

    public String geturl() {
        return url;
    }

    public void setDemoValue(String demoValue) {
        this.demoValue = demoValue;
    }

    public void setGroup(List<Group> group) {
        this.group = group;
    }

    public void setIsGroup(Boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParamIndex(Long paramIndex) {
        this.paramIndex = paramIndex;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setTemplateInstruction(String templateInstruction) {
        this.templateInstruction = templateInstruction;
    }

    public void setText(List<String> text) {
        this.text = text;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setid(String id) {
        this.id = id;
    }

    /**
     * 样式
     */
    private Style style;
    /**
     * 示例值
     */
    private String demoValue;
    /**
     * 值的url
     */
    private String url;

    public void seturl(String url) {
        this.url = url;
    }
}
