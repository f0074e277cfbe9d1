/*
 * Package-private style bean for a widget or column: font size, font weight and text alignment as
 * strings, plus a raw width allocation token and its parsed numeric value.
 */
package cn.valririo.www.hardware.printer.oject;

class Style {
    /**
     * Alignment codes are 1 left, 2 middle and 3 right; the fields below are Strings, so these
     * ints are not stored in them directly.
     */
    public static final int TEXT_ALIGN_LEFT = 1;
    public static final int TEXT_ALIGN_MIDDLE = 2;
    public static final int TEXT_ALIGN_RIGHT = 3;

    public static final int FONT_SIZE_NORMAL = 1;
    public static final int FONT_SIZE_DH = 2;
    public static final int FONT_SIZE_DHDW = 3;
    public static final int FONT_SIZE_SUPPER_LARGE = 4;

    public Style() {
    }

    /**
     * 文本大小
     */
    private String fontSize;
    /**
     * 字体粗细
     */
    private String fontWeight;
    /**
     * 文本对齐
     */
    private String textAlign;
    /**
     * 宽度分配符
     */
    private String width;

    /**
     * 宽度分配符解析完毕后的值
     */
    private Long widthNum;

    public String getFontSize() {
        return fontSize;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public String getWidth() {
        return width;
    }

    /**
     * widthNum is a Long, so it stays null until setWidthNum runs, unlike the primitive widthNum
     * in Th.
     */
    public Long getWidthNum() {
        return widthNum;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setWidthNum(Long widthNum) {
        this.widthNum = widthNum;
    }
}
