/*
 * Base of every label element: a type tag, position and size as floats with no unit fixed here, a
 * rotation that starts at ROTATE0, and string content. Subclasses set the type tag in their
 * constructors; all fields are public and mutable, and the class is Serializable.
 */
package com.zalmenia.sdk.print.model;

import java.io.Serializable;

public class LabelItem implements Serializable {


    /**
     * Stays null for a plain LabelItem until setItemType is called.
     */
    public LabelItemType itemType;

    public float top;
    public float height;

    public float left;
    public float width;

    public RotateType rotate = RotateType.ROTATE0;

    public String content;

    public String getContent() {
        return content;
    }

    public float getHeight() {
        return height;
    }

    public LabelItemType getItemType() {
        return itemType;
    }

    public float getLeft() {
        return left;
    }

    public RotateType getRotate() {
        return rotate;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return width;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setItemType(LabelItemType itemType) {
        this.itemType = itemType;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setRotate(RotateType rotate) {
        this.rotate = rotate;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
