/*
 * Record of a saved USB printer that can be matched against a connected UsbDevice and compared
 * with other saved records. Matching goes through UsbDeviceHandlerKt and then, when a serial
 * number was saved, through the device's serial. Equality and hashing use only the vendor and
 * product ids, the protocol, the two names and the serial.
 */
package cn.valririo.www.mo;

import android.hardware.usb.UsbDevice;

import cn.valririo.www.utils.UsbDeviceHandlerKt;

import java.io.Serializable;
import java.util.Objects;

/**
 * Saved USB printer. protocolType 0 ESC / 1 TSC; type 2 USB printer; extraType 0 direct USB, else
 * USB to serial.
 */
public class SdkUsbInfo implements Serializable {
    private int vendorId;
    private int productId;
    private String deviceName;
    private int protocolType;
    private int type;
    private int extraType;
    private String vendorName;
    private String productName;
    /**
     * Not set by the full constructor, so it stays null until setSerialNumber; a null here means
     * any serial matches in isSameDevice.
     */
    private String serialNumber;

    /**
     * Leaves every id 0 and every string null for the setters to fill.
     */
    public SdkUsbInfo() {
    }

    public SdkUsbInfo(int vendorId, int productId, String deviceName, int protocolType, int type, int extraType, String vendorName, String productName) {
        this.vendorId = vendorId;
        this.productId = productId;
        this.deviceName = deviceName;
        this.protocolType = protocolType;
        this.type = type;
        this.extraType = extraType;
        this.vendorName = vendorName;
        this.productName = productName;
    }

    /**
     * Ignores the saved serial, so any device the helper accepts passes whatever its serial.
     */
    public boolean isSameDeviceWithoutSerial(UsbDevice device) {
        // A null device gives false before the helper is called.
        return device != null && UsbDeviceHandlerKt.isUsbDeviceTheTargetPrinter(device, this);
    }

    public boolean isSameDevice(UsbDevice device) {
        // For example, a saved serial "A1" against a device reporting "B2" gives false even when
        // the ids match; a saved null skips the serial check.
        return isSameDeviceWithoutSerial(device) && (serialNumber == null || serialNumber.equals(device.getSerialNumber()));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SdkUsbInfo)) {
            return false;
        }
        SdkUsbInfo that = (SdkUsbInfo) o;
        // deviceName, type and extraType are left out, so records that differ only in those are
        // equal.
        return vendorId == that.vendorId && productId == that.productId && protocolType == that.protocolType
                && Objects.equals(vendorName, that.vendorName) && Objects.equals(productName, that.productName)
                && Objects.equals(serialNumber, that.serialNumber);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal records hash alike, as HashMap
        // and HashSet need.
        return Objects.hash(vendorId, productId, protocolType, vendorName, productName, serialNumber);
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExtraType() {
        return extraType;
    }

    public void setExtraType(int extraType) {
        this.extraType = extraType;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
