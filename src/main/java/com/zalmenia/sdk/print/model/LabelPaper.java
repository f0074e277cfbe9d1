/*
 * Label sheet with a size, an int colour and an ordered list of items that are added in call
 * order.
 */
package com.zalmenia.sdk.print.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LabelPaper implements Serializable {

    public float height;
    public float width;

    public int color;

    /**
     * getItems returns this same list, not a copy; setItems swaps the reference, so later addItem
     * calls go into the caller's list, and a null list makes addItem throw.
     */
    public List<LabelItem> items = new ArrayList<>();

    public void addItem(LabelItem item) {
        this.items.add(item);
    }


    public int getColor() {
        return color;
    }

    public float getHeight() {
        return height;
    }

    public List<LabelItem> getItems() {
        return items;
    }


    public float getWidth() {
        return width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setItems(List<LabelItem> items) {
        this.items = items;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
