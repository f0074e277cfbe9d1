/*
 * Package-private table header bean: name, value, template instruction, a raw width allocation
 * token and its parsed value.
 */
package cn.valririo.www.hardware.printer.oject;

/**
 * 表格头部信息.
 */
class Th {
    private String name;
    private String value;
    private String templateInstruction;
    /**
     * 宽度分配符
     */
    private String width;
    /**
     * 宽度分配符解析完毕后的值
     */
    private long widthNum;

    public Th() {
    }

    public String getName() {
        return name;
    }

    /**
     * templateInstruction is stored as given; nothing in this class interprets it.
     */
    public String getTemplateInstruction() {
        return templateInstruction;
    }

    public String getValue() {
        return value;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Primitive long, so a header whose width was never parsed reports 0 rather than null, unlike
     * Style.widthNum.
     */
    public long getWidthNum() {
        return widthNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTemplateInstruction(String templateInstruction) {
        this.templateInstruction = templateInstruction;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setWidthNum(long widthNum) {
        this.widthNum = widthNum;
    }
}
