/*
 * Text label item tagged TEXT, with a fitting mode that starts at FIXED_SIZE_ADFSIZE, a font size
 * and a maximum width.
 */
package com.zalmenia.sdk.print.model;

public class LabelText extends LabelItem {

    /**
     * Until set, text fits its box by adjusting the font size, as the enum constant's comment
     * describes.
     */
    public LabelTextType textType = LabelTextType.FIXED_SIZE_ADFSIZE;

    public float fontSize;

    public float maxWidth;

    public LabelText(){
        itemType = LabelItemType.TEXT;
    }

    public float getFontSize() {
        return fontSize;
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    public LabelTextType getTextType() {
        return textType;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setTextType(LabelTextType textType) {
        this.textType = textType;
    }
}
