/*
 * Shape label item whose kind comes from the constructor argument, with a stroke width that starts
 * at 0.
 */
package com.zalmenia.sdk.print.model;

public class LabelGraph extends LabelItem {

    public float lineWidth = 0;

    public LabelGraph(LabelItemType type) {
        itemType = type;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }


}
