/*
 * QR-code label item: the constructor tags it QRCODE and it adds whether a caption is shown and at
 * what text size.
 */
package com.zalmenia.sdk.print.model;

public class LabelQrcode extends LabelItem {

    public boolean showText;

    public float textSize;

    public LabelQrcode(){
        itemType = LabelItemType.QRCODE;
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
