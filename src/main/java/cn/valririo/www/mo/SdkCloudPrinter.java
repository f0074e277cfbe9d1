/*
 * Serializable description of a cloud-connected printer: name, serial id, key, brand code, bind
 * status, model, card number, receipt or label type, label size, port and uid. The constants give
 * the codes used for uid, printType and brand. Equality and hashing use only serverId,
 * serverSecretKey and brand, so entries with a different uid or name still count as the same
 * printer.
 */
package cn.valririo.www.mo;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public class SdkCloudPrinter implements Serializable {

    private static final long serialVersionUID = 883822978019704122L;

    /**
     * Codes for the uid field by printer role; the values are not in declaration order: receipt is
     * 1, table 2, delivery 5, RFID 6.
     */
    public static final long UID_NONE = -1;
    /**
     * 批发打印机
     */
    public static final long UID_WHOLESALE = 0;
    /**
     * 餐台打印机
     */
    public static final long UID_TABLE = 2;
    /**
     * 小票打印机
     */
    public static final long UID_RECEIPT = 1;

    /**
     * 标签打印机
     */
    public static final long UID_LABEL = 3;

    /**
     * 价签打印机
     */
    public static final long UID_PRICE_LABEL = 4;

    /**
     * RFID
     */
    public static final long UID_RFID_LABEL = 6;

    /**
     * 外卖机打印机
     */
    public static final long UID_RECEIPT_DELIVERY = 5;

    /**
     * Codes for printType: 1 receipt, 2 label.
     */
    public static final int PRINT_TYPE_RECEIPT = 1;
    /**
     * 标签打印机
     */
    public static final int PRINT_TYPE_LABEL = 2;

    /**
     * Codes stored in brand, 0 to 5.
     */
    public static final int BRAND_BOX = 0;
    public static final int BRAND_FEIE = 1;
    public static final int BRAND_YLY = 2;
    public static final int BRAND_CHASE = 3;
    public static final int BRAND_XP = 4;
    public static final int BRAND_XP_NEW = 5;

    /**
     * 打印机名字
     */
    public String serverName;

    /**
     * 打印机序列号
     */
    public String serverId;

    /**
     * Key
     */
    public String serverSecretKey;

    /**
     * 0:盒子打印机 1:飞鹅打印机 2：易联云 3:芯烛
     */
    public int brand;

    /**
     * 绑定状态
     */
    public int bindStatus;

    /**
     * 型号
     */
    public String model;

    /**
     * 卡号
     */
    public String cardNo;

    /**
     * 打印机类型，1：小票，2：标签
     */
    public int printType;

    /**
     * 连接云端的标签打印机的宽度
     */
    public int labelWidth;

    /**
     * 连接云端的标签打印机的高度
     */
    public int labelHeight;

    /**
     * 芯烛打印机端口
     */
    public int printerPort = 1;

    /**
     * uid is not part of equals or hashCode.
     */
    public long uid;

    public int getBindStatus() {
        return bindStatus;
    }

    public int getBrand() {
        return brand;
    }

    public String getCardNo() {
        return cardNo;
    }

    public int getLabelHeight() {
        return labelHeight;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    public String getModel() {
        return model;
    }

    public int getPrintType() {
        return printType;
    }

    public int getPrinterPort() {
        return printerPort;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerSecretKey() {
        return serverSecretKey;
    }

    public long getUid() {
        return uid;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setLabelHeight(int labelHeight) {
        this.labelHeight = labelHeight;
    }

    public void setLabelWidth(int labelWidth) {
        this.labelWidth = labelWidth;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public void setPrinterPort(int printerPort) {
        this.printerPort = printerPort;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerSecretKey(String serverSecretKey) {
        this.serverSecretKey = serverSecretKey;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    @NonNull
    public String toString() {
        // Leaves out bindStatus, model, label size and port.
        return "SdkCloudPrinter{" +
                "serverName='" + serverName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverSecretKey='" + serverSecretKey + '\'' +
                ", brand=" + brand +
                ", cardNo='" + cardNo + '\'' +
                ", printType=" + printType +
                ", uid=" + uid +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SdkCloudPrinter)) return false;
        SdkCloudPrinter that = (SdkCloudPrinter) o;
        // Dereferences this object's serverId and serverSecretKey, so both must be non-null. The
        // double negation holds exactly when serverId, key and brand all match, and instanceof
        // lets subclasses compare equal.
        return !(!serverId.equals(that.serverId) || !serverSecretKey.equals(that.serverSecretKey) || brand != that.brand);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, keeping the two consistent; Objects.hash accepts
        // nulls.
        return Objects.hash(serverId, serverSecretKey, brand);
    }
}
