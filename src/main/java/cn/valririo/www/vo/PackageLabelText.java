/*
 * One content item on a custom label. It holds an automatic parameter with optional extra text,
 * fixed prefix and suffix text, a position and size, double-width and double-height flags, and an
 * enable flag. clone is a plain field copy, which yields an independent object because every field
 * is a primitive or a String.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 标签自定义每一项内容项
 *
 */
public class PackageLabelText implements Serializable, Cloneable {
    private static final long serialVersionUID = 4491652029033098475L;

    /**
     * 自动参数
     */
    public String parameter;
    /**
     * 自动参数扩展项
     */
    public String extText;
    /**
     * 前缀说明
     */
    public String prefix;

    /**
     * 后缀说明
     */
    public String suffix;

    /**
     * 设置该对象的坐标和宽高
     */
    public int x;
    /**
     * Coordinates start at 0 until set.
     */
    public int y;
    /**
     * 默认-2
     */
    public int width = -2;
    public int height = -2;

    /**
     * Both flags start false, so text prints at normal size unless set.
     */
    public boolean doubleWidth;
    public boolean doubleHeight;

    /**
     * New items start enabled.
     */
    public boolean enable = true;

    public boolean getEnable() {
        return enable;
    }

    public String getExtText() {
        return extText;
    }

    public int getHeight() {
        return height;
    }

    public String getParameter() {
        return parameter;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isDoubleHeight() {
        return doubleHeight;
    }

    public boolean isDoubleWidth() {
        return doubleWidth;
    }

    public void setDoubleHeight(boolean doubleHeight) {
        this.doubleHeight = doubleHeight;
    }

    public void setDoubleWidth(boolean doubleWidth) {
        this.doubleWidth = doubleWidth;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setExtText(String extText) {
        this.extText = extText;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public PackageLabelText clone() throws CloneNotSupportedException {
        PackageLabelText packageLabelText = (PackageLabelText) super.clone();
        return packageLabelText;
    }
}
