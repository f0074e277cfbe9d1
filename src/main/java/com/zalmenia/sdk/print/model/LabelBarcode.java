/*
 * Barcode label item: the constructor tags it BARCODE and it adds whether a caption is shown and
 * at what text size.
 */
package com.zalmenia.sdk.print.model;

public class LabelBarcode extends LabelItem {

    public boolean showText;

    public float textSize;

    public LabelBarcode() {
        // The inherited setItemType can still change this tag after construction.
        itemType = LabelItemType.BARCODE;
    }

    public float getTextSize() {
        return textSize;
    }

    public boolean isShowText() {
        return showText;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

}
