/*
 * Helpers that inspect Android UsbDevice objects: they dump a device's descriptors as a readable
 * tree to the log, decide whether a device counts as a printer, match one fixed vendor/product
 * pair, and build or compare identity strings. showDetails walks the device, its configurations,
 * its interfaces and their endpoints. It names class numbers through classCodeName, which maps
 * them via LibUSBClassCode, and widens bit patterns with padOrTruncate, then sends the text to
 * PrinterManager.printerLogExt in chunks. getUsbDeviceIdentify and isUsbSerial share the public
 * vidString and pidString markers, so a string built by the first passes the second only while
 * neither marker is reassigned.
 */
package cn.valririo.www.utils;

import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Build;
import android.text.TextUtils;

import cn.valririo.www.service.fun.PrinterManager;

import java.util.Locale;
import java.util.Objects;

/**
 * usb相关工具类
 */
public class UsbUtil {
    /**
     * 格式化String
     */
    public static String format(final String str, final Object... args) {
        // Formats with the default locale, so digits and separators follow the device's language
        // settings; args pass straight through, so positional specifiers such as %1$d let one
        // argument fill several slots.
        return String.format(Locale.getDefault(), str, args);
    }

    /**
     * 获取class名称，未列出的值返回UNKNOWN
     */
    private static String classCodeName(int value) {
        // getCode throws for any number without a matching case, so the catch turns gaps such as
        // 0x04 into UNKNOWN instead of aborting the dump.
        try {
            return LibUSBClassCode.getCode(value).name();
        } catch (RuntimeException e) {
            return "UNKNOWN";
        }
    }

    /**
     * 格式化debug打印信息的工具方法
     */
    public static void showDetails(String TAG, UsbDevice usbDevice) {
        // Builds the whole dump in one StringBuilder before logging: device fields first, then
        // each configuration, then each interface with its endpoints nested inside, each block
        // closed by a brace line so the log reads as a tree.
        final StringBuilder sb = new StringBuilder("open设备成功");
        sb.append("\n\nUsbDevice = {");
        sb.append(format("\n\tName...............: %s", usbDevice.getDeviceName()));
        // %1$d and %1$04x both read the first argument, printing it in decimal and as four
        // zero-padded hex digits, e.g. 300 becomes 300 (0x012c).
        sb.append(format("\n\tDeviceId...........: %1$d\t(0x%1$04x)", usbDevice.getDeviceId()));
        sb.append(format("\n\tVendorId...........: %1$d\t(0x%1$04x)", usbDevice.getVendorId()));
        sb.append(format("\n\tProductId..........: %1$d\t(0x%1$04x)", usbDevice.getProductId()));

        // A device or interface class value without a constant is shown as UNKNOWN.
        sb.append(format("\n\tClass..............: %1$d - (0x%1$02x - %2$s)",
                usbDevice.getDeviceClass(), classCodeName(usbDevice.getDeviceClass())));
        sb.append(format("\n\tSubclass...........: %1$d\t(0x%1$04x)", usbDevice.getDeviceSubclass()));
        sb.append(format("\n\tProtocol...........: %1$d\t(0x%1$04x)", usbDevice.getDeviceProtocol()));
        sb.append(format("\n\tManufacturerName...: %s", usbDevice.getManufacturerName()));
        sb.append(format("\n\tgetProductName.....: %s", usbDevice.getProductName()));
        sb.append(format("\n\tVersion............: %s", usbDevice.getVersion()));
        sb.append(format("\n\tSerialNumber.......: %s", usbDevice.getSerialNumber()));

        final int configCount = usbDevice.getConfigurationCount();
        sb.append(format("\n\tDetected %1$d Configuration", configCount));

        // Configurations, interfaces and endpoints are each gathered in their own builder and
        // appended after their count line, so each Detected line comes just before the blocks it
        // counts.
        final StringBuilder sbConfigurations = new StringBuilder();
        for (int c = 0; c < usbDevice.getConfigurationCount(); c++) {
            final UsbConfiguration usbConfig = usbDevice.getConfiguration(c);
            sbConfigurations.append(format("\n\tUsbConfiguration[%d] = {", c));
            sbConfigurations.append(format("\n\t\tId..................: %1$d\t(0x%1$04x)", usbConfig.getId()));
            sbConfigurations.append(format("\n\t\tName................: %s", usbConfig.getName()));
            sbConfigurations.append(format("\n\t\tMaxPower............: %1$d\t(0x%1$04x)", usbConfig.getMaxPower()));
            sbConfigurations.append("\n\t}"); // UsbConfiguration
        }

        sb.append(sbConfigurations.toString());
        sb.append(format("\n\tDetected %1$d InterfaceCount", usbDevice.getInterfaceCount()));

        final StringBuilder sbInterfaces = new StringBuilder();

        for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
            final UsbInterface usbInterface = usbDevice.getInterface(i);
            sbInterfaces.append(format("\n\tUsbInterface[%d] = {", i));
            sbInterfaces.append(format("\n\t\tId..................: %1$d\t(0x%1$04x)", usbInterface.getId()));
            sbInterfaces.append(format("\n\t\tAlternateSetting....: %1$d\t(0x%1$04x)", usbInterface.getAlternateSetting()));
            sbInterfaces.append(format("\n\t\tName................: %s", usbInterface.getName()));
            sbInterfaces.append(format("\n\t\tClass...............: %1$d - (0x%1$02x - %2$s)",
                    usbInterface.getInterfaceClass(), classCodeName(usbInterface.getInterfaceClass())));
            sbInterfaces.append(format("\n\t\tInterfaceSubclass...: %1$d", usbInterface.getInterfaceSubclass()));
            sbInterfaces.append(format("\n\t\tInterfaceProtocol...: %1$d", usbInterface.getInterfaceProtocol()));
            sbInterfaces.append(format("\n\t\tDetected %1$d EndpointCount", usbInterface.getEndpointCount()));

            final StringBuilder sbEndpoints = new StringBuilder();
            for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                final UsbEndpoint usbEndpoint = usbInterface.getEndpoint(e);
                sbEndpoints.append(format("\n\t\tUsbEndpoint[%d] = {", e));
                // Direction is compared with USB_DIR_OUT and USB_DIR_IN; any other value is
                // labelled unknown, while the raw number is still printed.
                sbEndpoints.append(format("\n\t\t\tDirection............: %1$d\t(0x%1$02x) (%2$s)",
                        usbEndpoint.getDirection(), (
                                (usbEndpoint.getDirection() == UsbConstants.USB_DIR_OUT) ? "host to device" :
                                        (usbEndpoint.getDirection() == UsbConstants.USB_DIR_IN) ? "device to host" :
                                                "unknown"
                        )));
                // The label is chosen by equality with the four transfer-type constants in turn,
                // falling back to unknown when none match.
                sbEndpoints.append(format("\n\t\t\tType.................: %1$d\t(0x%1$02x) (%2$s)",
                        usbEndpoint.getType(), (
                                (usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_CONTROL) ? "control" :
                                        (usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) ? "bulk" :
                                                (usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_INT) ? "interrupt" :
                                                        (usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_ISOC) ? "isochronous" :
                                                                "unknown"
                        )));
                // toBinaryString drops leading zeros, so padOrTruncate restores them to a fixed 8
                // characters, e.g. address 2 gives 10 and then 00000010.
                sbEndpoints.append(format("\n\t\t\tAddress..............: %1$d\t(0x%1$02x) (0b%2$s)",
                        usbEndpoint.getAddress(), padOrTruncate(Integer.toBinaryString(usbEndpoint.getAddress()))));
                sbEndpoints.append(format("\n\t\t\tAttributes...........: %1$d\t(0x%1$02x) (0b%2$s)",
                        usbEndpoint.getAttributes(), padOrTruncate(Integer.toBinaryString(usbEndpoint.getAttributes()))));
                sbEndpoints.append(format("\n\t\t\tMaxPacketSize........: %1$d", usbEndpoint.getMaxPacketSize()));
                sbEndpoints.append(format("\n\t\t\tInterval.............: %1$d", usbEndpoint.getInterval()));
                sbEndpoints.append(format("\n\t\t\tEndpointNumber.......: %1$d", usbEndpoint.getEndpointNumber()));
                sbEndpoints.append("\n\t\t}"); // UsbEndpoint
            }
            sbInterfaces.append(sbEndpoints.toString());
            sbInterfaces.append("\n\t}"); // UsbInterface
        }
        sb.append(sbInterfaces.toString());
        sb.append("\n}"); // UsbDevice
        // The text is split into 2000-character pieces; every piece except the last is tagged TAG
        // followed by its index, and the last one uses the bare TAG. For a 4500-character dump:
        // TAG0 gets 0..2000, TAG1 gets 2000..4000, TAG gets 4000..4500.
        String longString = sb.toString();
        int startIndex = 0;
        int stepLength = 2000;
        int endIndex = stepLength;
        int i = 0;
        // 分段打印，每段最多2000字符，最多100段
        while (i < 100) {
            if (longString.length() <= endIndex) {
                PrinterManager.printerLogExt.out(TAG, longString.substring(startIndex, longString.length()));
                break;
            } else {
                PrinterManager.printerLogExt.out(TAG + i, longString.substring(startIndex, endIndex));
                i++;
                startIndex = endIndex;
                endIndex += stepLength;
            }
        }
    }

    /**
     * 刷卡器
     */
    public static boolean isMtCardReader(UsbDevice device) {
        // True only for one exact vendor/product pair, compared as decimal numbers; a null device
        // returns false instead of throwing.
        return device != null && device.getVendorId() == 9124 && device.getProductId() == 524;
    }

    /**
     * 是否有打印机类的接口
     */
    public static boolean isPrinter(UsbDevice device) {
        // Returns on the first interface whose class equals the printer class code 7; the
        // device-level class is not checked here, unlike isUsbPrinter.
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);

            if (usbInterface != null) {
                if (usbInterface.getInterfaceClass() == LibUSBClassCode.LIBUSB_CLASS_PRINTER.getValue()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Decides printer status in a fixed order and logs the outcome: first one hard-coded
     * product/vendor ID pair, then any interface with the printer class, and only then the
     * device-level class. The interface pass comes first because a device whose class is 0 (per
     * interface) declares its function only on its interfaces.
     */
    public static boolean isUsbPrinter(UsbDevice device) {
        if (device.getProductId() == 0x154f && device.getVendorId() == 0x154f) {
            return true;
        }
        if (device.getInterfaceCount() > 0) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                UsbInterface usbInterface = device.getInterface(i);
                if (usbInterface != null) {
                    if (usbInterface.getInterfaceClass() == LibUSBClassCode.LIBUSB_CLASS_PRINTER.getValue()) {
                        PrinterManager.printerLogExt.out("jcs---->(" + device.getProductId() + "," + device.getVendorId() + ") 是usb打印机");
                        return true;
                    }
                }
            }
        }
        // 接口中没有打印机类时，再检查deviceClass
        if (device.getDeviceClass() == LibUSBClassCode.LIBUSB_CLASS_PRINTER.getValue()) {
            PrinterManager.printerLogExt.out("jcs---->(" + device.getProductId() + "," + device.getVendorId() + ") 是usb打印机。");
            return true;
        }
        PrinterManager.printerLogExt.out("jcs---->(" + device.getProductId() + "," + device.getVendorId() + ") 不是usb打印机");
        return false;
    }

    /**
     * usb标识
     */
    public static String vidString = "vid=";
    /**
     * Both markers are public and mutable; getUsbDeviceIdentify writes them and isUsbSerial
     * searches for them, so reassigning one makes strings built with the old value fail
     * isUsbSerial.
     */
    public static String pidString = "pid=";

    /**
     * 获取usb设备identify
     */
    public static String getUsbDeviceIdentify(UsbDevice usbDevice) {
        // Produces e.g. (pid=20,vid=300)_Maker_Model: IDs in decimal, then manufacturer and
        // product names, each prefixed by an underscore and skipped when null or empty.
        StringBuilder builder = new StringBuilder("(");
        builder.append(pidString);
        builder.append(usbDevice.getProductId());
        builder.append(",");
        builder.append(vidString);
        builder.append(usbDevice.getVendorId());
        builder.append(")");
        // The names are read only when the SDK level is above LOLLIPOP, so on level 21 and below
        // the result is just the bracketed ID pair.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!TextUtils.isEmpty(usbDevice.getManufacturerName())) {
                builder.append("_");
                builder.append(usbDevice.getManufacturerName());
            }
            if (!TextUtils.isEmpty(usbDevice.getProductName())) {
                builder.append("_");
                builder.append(usbDevice.getProductName());
            }
        }
        PrinterManager.printerLogExt.out("getUsbDeviceIdentify = " + builder);
        return builder.toString();
    }

    /**
     * 是否包含usb标识（pid与vid）
     */
    public static boolean isUsbSerial(String usbSerial) {
        // Tests only that both markers appear somewhere, in any order: (pid=20,vid=300) passes, a
        // plain serial number without them does not, and null returns false.
        return usbSerial != null && usbSerial.contains(pidString) && usbSerial.contains(vidString);
    }

    /**
     * 是否相同identify
     */
    public static boolean isSameUsbDevice(UsbDevice usbDeviceSrc, UsbDevice usbDeviceTarget) {
        // Equality uses vendor ID, product ID, manufacturer and product name; Objects.equals
        // treats two null names as equal, and no serial number is compared, so two units of the
        // same model compare as the same. Either device being null gives false.
        boolean isSame = false;
        if (usbDeviceSrc != null && usbDeviceTarget != null && usbDeviceSrc.getVendorId() == usbDeviceTarget.getVendorId()
                && usbDeviceSrc.getProductId() == usbDeviceTarget.getProductId()
                && Objects.equals(usbDeviceSrc.getManufacturerName(), usbDeviceTarget.getManufacturerName())
                && Objects.equals(usbDeviceSrc.getProductName(), usbDeviceTarget.getProductName())) {
            isSame = true;
        }
        PrinterManager.printerLogExt.out("jcs---->isSameUsbDevice = " + isSame);
        return isSame;
    }

    /**
     * 填充或截取字符
     */
    public static String padOrTruncate(final String str) {
        // Fixes the width at 8: longer strings keep their first 5 characters plus ..., so the
        // 32-digit binary form of a negative int shows its first five bits then ...; shorter ones
        // are left-padded with zeros, e.g. 101 becomes 00000101.
        final int reqLength = 8;
        if (str.length() > reqLength) {
            return str.substring(0, reqLength - 3) + "...";
        } else {
            final StringBuilder sb = new StringBuilder(reqLength);
            for (int i = str.length(); i < reqLength; i++) {
                sb.append("0");
            }
            sb.append(str);
            return sb.toString();
        }
    }

    /**
     * USB分类枚举
     */
    public enum LibUSBClassCode {
        /**
         * Each constant carries its numeric class code in value; the codes are not contiguous
         * (0x04 and 0x0c are absent, for example), so getCode maps them with an explicit switch,
         * and indexing values() by code would not line up.
         */
        LIBUSB_CLASS_PER_INTERFACE(0x00),
        LIBUSB_CLASS_AUDIO(0x01),
        LIBUSB_CLASS_COMM(0x02),
        LIBUSB_CLASS_HID(0x03),
        LIBUSB_CLASS_PHYSICAL(0x05),
        LIBUSB_CLASS_IMAGE(0x06),
        LIBUSB_CLASS_PRINTER(0x07),
        LIBUSB_CLASS_MASS_STORAGE(0x08),
        LIBUSB_CLASS_HUB(0x09),
        LIBUSB_CLASS_DATA(0x0a),
        LIBUSB_CLASS_SMART_CARD(0x0b),
        LIBUSB_CLASS_CONTENT_SECURITY(0x0d),
        LIBUSB_CLASS_VIDEO(0x0e),
        LIBUSB_CLASS_PERSONAL_HEALTHCARE(0x0f),
        LIBUSB_AUDIO_VIDEO_DEVICES(0x10),
        LIBUSB_BILLBOARD_DEVICE(0x11),
        LIBUSB_USB_TYPE_C_BRIDGE_DEVICE(0x12),
        LIBUSB_CLASS_1808_NPU(0x18),
        LIBUSB_CLASS_DIAGNOSTIC_DEVICE(0xdc),
        LIBUSB_CLASS_WIRELESS(0xe0),
        LIBUSB_MISCELLANEOUS(0xef),
        LIBUSB_CLASS_APPLICATION(0xfe),
        LIBUSB_CLASS_VENDOR_SPEC(0xff);

        public final int value;

        LibUSBClassCode(int value1) {
            value = value1;
        }

        public int getValue() {
            return value;
        }

        /**
         * Must list a case for every constant: a constant added to the enum without a case here is
         * never returned, and its code throws RuntimeException, which classCodeName shows as
         * UNKNOWN.
         */
        public static UsbUtil.LibUSBClassCode getCode(int value) {
            switch (value) {
                case 0x00:
                    return LIBUSB_CLASS_PER_INTERFACE;
                case 0x01:
                    return LIBUSB_CLASS_AUDIO;
                case 0x02:
                    return LIBUSB_CLASS_COMM;
                case 0x03:
                    return LIBUSB_CLASS_HID;
                case 0x05:
                    return LIBUSB_CLASS_PHYSICAL;
                case 0x06:
                    return LIBUSB_CLASS_IMAGE;
                case 0x07:
                    return LIBUSB_CLASS_PRINTER;
                case 0x08:
                    return LIBUSB_CLASS_MASS_STORAGE;
                case 0x09:
                    return LIBUSB_CLASS_HUB;
                case 0x0a:
                    return LIBUSB_CLASS_DATA;
                case 0x0b:
                    return LIBUSB_CLASS_SMART_CARD;
                case 0x0d:
                    return LIBUSB_CLASS_CONTENT_SECURITY;
                case 0x0e:
                    return LIBUSB_CLASS_VIDEO;
                case 0x0f:
                    return LIBUSB_CLASS_PERSONAL_HEALTHCARE;
                case 0x10:
                    return LIBUSB_AUDIO_VIDEO_DEVICES;
                case 0x11:
                    return LIBUSB_BILLBOARD_DEVICE;
                case 0x12:
                    return LIBUSB_USB_TYPE_C_BRIDGE_DEVICE;
                case 0x18:
                    return LIBUSB_CLASS_1808_NPU;

                case 0xdc:
                    return LIBUSB_CLASS_DIAGNOSTIC_DEVICE;
                case 0xe0:
                    return LIBUSB_CLASS_WIRELESS;
                case 0xef:
                    return LIBUSB_MISCELLANEOUS;
                case 0xfe:
                    return LIBUSB_CLASS_APPLICATION;
                case 0xff:
                    return LIBUSB_CLASS_VENDOR_SPEC;
                default:
                    // The message carries the unmatched value in decimal; a caller that does not
                    // catch RuntimeException stops at this point.
                    throw new RuntimeException(String.format(
                            "Error: Converting value %d to LibUSBClassCode", value));
            }
        }
    }

}
