/*
 * Package-private bean pairing an id and text with a nullable Long paramIndex used for parameter
 * ordering; all three start null and change only through the setters.
 */
package cn.valririo.www.hardware.printer.oject;

class Group {
    private String id;
    private String text;
    /**
     * 参数排序
     */
    private Long paramIndex;

    public Group() {
    }

    public Long getParamIndex() {
        return paramIndex;
    }

    public String getText() {
        return text;
    }

    public String getid() {
        return id;
    }

    public void setParamIndex(Long paramIndex) {
        this.paramIndex = paramIndex;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setid(String id) {
        this.id = id;
    }
}
