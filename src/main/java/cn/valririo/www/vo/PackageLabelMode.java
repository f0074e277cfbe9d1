/*
 * Holds one custom label layout: its size, gap, margin, print direction and an ordered list of
 * PackageLabelText items. clone copies the list and each item, so editing a copy's items or list
 * never touches the original.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 自定义标签信息
 *
 */
public class PackageLabelMode implements Serializable, Cloneable {
    private static final long serialVersionUID = 4674327885108191489L;

    /**
     * id标识
     */
    public int index;

    /**
     * 标签名称
     */
    public String name;

    /**
     * 标签宽
     */
    public int width = 40;
    /**
     * 标签高
     */
    public int height = 30;
    /**
     * 标签间隙
     */
    public int gap = 2;
    /**
     * 边界间隙
     */
    public int margin = 1;

    /**
     * 标签内容项
     */
    public ArrayList<PackageLabelText> packageLabelTexts;

    /**
     * 标签内容打印方向是否反向
     */
    public boolean reverse = false;

    public int getGap() {
        return gap;
    }

    public int getHeight() {
        return height;
    }

    public int getIndex() {
        return index;
    }

    public int getMargin() {
        return margin;
    }

    public String getName() {
        return name;
    }

    public ArrayList<PackageLabelText> getPackageLabelTexts() {
        return packageLabelTexts;
    }

    public boolean getReverse() {
        return reverse;
    }

    public int getWidth() {
        return width;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageLabelTexts(ArrayList<PackageLabelText> packageLabelTexts) {
        this.packageLabelTexts = packageLabelTexts;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public PackageLabelMode clone() throws CloneNotSupportedException {
        PackageLabelMode packageLabelMode = (PackageLabelMode) super.clone();

        // Capacity is preset to the source size; the order of the items is kept.
        ArrayList<PackageLabelText> clonePackageLabelTexts = new ArrayList<>(packageLabelTexts.size());
        for (PackageLabelText packageLabelText : packageLabelTexts) {
            clonePackageLabelTexts.add(packageLabelText.clone());
        }

        packageLabelMode.setPackageLabelTexts(clonePackageLabelTexts);
        return packageLabelMode;
    }
}
