/*
 * Package-private text-style bean: font size, weight and alignment as strings, a split-line flag
 * and a count of empty lines to add.
 */
package cn.valririo.www.hardware.printer.oject;

/**
 * 文本样式信息.
 */
class StyleMap {
    /**
     * 字体大小
     */
    private String fontSize;
    /**
     * 字体粗细
     */
    private String fontWeight;
    /**
     * 是否包括分割线
     */
    private boolean hasSplitLine;
    /**
     * 文本对齐
     */
    private String textAlign;
    /**
     * 添加多少个空行
     */
    private long emptyLine;

    /**
     * Primitive long, so the count is 0 empty lines when never set.
     */
    public long getEmptyLine() {
        return emptyLine;
    }

    /**
     * Font size is kept as text here, unlike the int FONT_SIZE_ codes in Style.
     */
    public String getFontSize() {
        return fontSize;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    /**
     * False unless set, meaning no split line by default.
     */
    public boolean getHasSplitLine() {
        return hasSplitLine;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public void setEmptyLine(long emptyLine) {
        this.emptyLine = emptyLine;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }

    public void setHasSplitLine(boolean hasSplitLine) {
        this.hasSplitLine = hasSplitLine;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public StyleMap() {
    }
}
