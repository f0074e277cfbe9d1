/*
 * Record for a user's printer settings: ids, name, print type, port and area rules, an order print
 * type rule, sort and size, and kitchen display options, exposed through plain accessors.
 * printSort and printSize are boxed Integers, so unlike the int fields they can be null.
 * getKitchenUseReceiptPrinter does not read any field.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class SdkUserPrinter implements Serializable {
    private static final long serialVersionUID = 6290244685250817063L;
    public int userId;
    public long uid;
    public String name;
    public int printType;
    public String portTypeRule;
    public String restaurantArea;
    public String orderPrintTypeRule;
    /**
     * Nullable; unboxing a null value into an int throws a NullPointerException, so check for null
     * before arithmetic or comparison.
     */
    public Integer printSort;
    public Integer printSize;
    /**
     * An int, so it defaults to 0 when never set.
     */
    public int kdsShowMaterial;
    public String bakeKds;

    public String getBakeKds() {
        return bakeKds;
    }

    public int getKdsShowMaterial() {
        return kdsShowMaterial;
    }

    /**
     * Returns 1 for every instance, whatever has been set.
     */
    public int getKitchenUseReceiptPrinter() {
        return 1;
    }

    public String getName() {
        return name;
    }

    public String getOrderPrintTypeRule() {
        return orderPrintTypeRule;
    }

    public String getPortTypeRule() {
        return portTypeRule;
    }

    public Integer getPrintSize() {
        return printSize;
    }

    public Integer getPrintSort() {
        return printSort;
    }

    public int getPrintType() {
        return printType;
    }

    public String getRestaurantArea() {
        return restaurantArea;
    }

    public long getUid() {
        return uid;
    }

    public int getUserId() {
        return userId;
    }

    public void setBakeKds(String bakeKds) {
        this.bakeKds = bakeKds;
    }

    public void setKdsShowMaterial(int kdsShowMaterial) {
        this.kdsShowMaterial = kdsShowMaterial;
    }

    public void setKitchenUseReceiptPrinter(int kitchenUseReceiptPrinter) {

    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderPrintTypeRule(String orderPrintTypeRule) {
        this.orderPrintTypeRule = orderPrintTypeRule;
    }

    public void setPortTypeRule(String portTypeRule) {
        this.portTypeRule = portTypeRule;
    }

    public void setPrintSize(Integer printSize) {
        this.printSize = printSize;
    }

    public void setPrintSort(Integer printSort) {
        this.printSort = printSort;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public void setRestaurantArea(String restaurantArea) {
        this.restaurantArea = restaurantArea;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
