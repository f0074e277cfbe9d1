/*
 * Maps printer and app settings to string values in ManagerConf under fixed keys. Flags are stored
 * as ENABLE or DISABLE, numbers as decimal text parsed back with Integer.parseInt, and device
 * objects as Gson JSON. Each getter supplies its own default for a key that was never saved, so
 * settings can be read before any save. A saver and its getter are linked only by the shared key
 * literal, so a key renamed on one side makes the getter return its default.
 */
package cn.valririo.www.android_printer_setting.data;

import androidx.annotation.Nullable;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.mo.BleDeviceExt;
import cn.valririo.www.mo.LocalUserPrinter;
import cn.valririo.www.mo.SdkCloudPrinter;
import cn.valririo.www.mo.SdkUsbInfo;

/**
 * Description: 文件数据获取或者存储(私有存储，无系统权限就在私有目录，不需要我们做兼容,外部存储就在SDCard文件夹下)
 */

public class ManagerData {

    /**
     * The flag getters treat only an exact "1" as true; any other stored text reads as false.
     */
    public static final String ENABLE = "1";
    public static final String DISABLE = "0";

    /**
     * 保存usb设备
     */
    public static void saveUsbPrinterInfo(@Nullable SdkUsbInfo usbInfo) {
        // Gson writes null as the text "null", which getUsbPrinterInfo reads back as null, so
        // saving null clears the stored device.
        String json = PrinterConfig.gson.toJson(usbInfo);
        ManagerConf.saveToLocal("usbDevice", json);
    }

    @Nullable
    public static SdkUsbInfo getUsbPrinterInfo() {
        String json = ManagerConf.readFromLocal("usbDevice", null);
        // A key that was never saved passes null to Gson, which returns null rather than throwing.
        return PrinterConfig.gson.fromJson(json, SdkUsbInfo.class);
    }

    /**
     * 保存是否曾启用 蓝牙打印; 是否读取隐私协议
     */
    public static void saveBtEnable(boolean enable) {
        ManagerConf.saveToLocal("bt_enable", enable ? ENABLE : DISABLE);
    }

    public static boolean getBtEnable() {
        return ManagerConf.readFromLocal("bt_enable", DISABLE).equals(ENABLE);
    }

    public static void saveReadUserAgreement(boolean enable) {
        ManagerConf.saveToLocal("ReadUserAgreement", enable ? ENABLE : DISABLE);
    }

    public static boolean hasReadUserAgreement() {
        return ManagerConf.readFromLocal("ReadUserAgreement", DISABLE).equals(ENABLE);
    }

    /**
     * 保存蓝牙打印上次 地址
     */
    public static void saveBtAddr(String addr) {
        ManagerConf.saveToLocal("bt_addr", addr);
    }

    public static String getBtAddr() {
        return ManagerConf.readFromLocal("bt_addr", "");
    }

    /**
     * 保存 票据模板打印纸张宽度
     */
    public static void saveTicketTempWidth(String width) {
        ManagerConf.saveToLocal("tickettemp_info", width);
    }

    public static String getTicketTempWidth() {
        // The width is a free string, such as the "80mm" default, and nothing here checks its
        // format.
        return ManagerConf.readFromLocal("tickettemp_info", "80mm");
    }

    /**
     * 保存局域网IP
     */
    public static void saveReceiptPrinterIpInfo(String ip) {
        ManagerConf.saveToLocal("ip", ip);
    }

    public static String getReceiptPrinterIpInfo() {
        return ManagerConf.readFromLocal("ip", "");
    }

    /**
     * Whether the saved receipt IP is a KDS (kitchen display) rather than a network printer.
     */
    public static void saveReceiptPrinterIsKds(boolean kds) {
        ManagerConf.saveToLocal("ip_is_kds", kds ? ENABLE : DISABLE);
    }

    public static boolean getReceiptPrinterIsKds() {
        return ManagerConf.readFromLocal("ip_is_kds", DISABLE).equals(ENABLE);
    }

    /**
     * 保存(云打印机)SDK打印机信息
     */
    public static void saveSdkCloudPrinter(@Nullable SdkCloudPrinter printer) {
        String json = PrinterConfig.gson.toJson(printer);
        ManagerConf.saveToLocal("sdkCloudPrinter", json);
    }

    @Nullable
    public static SdkCloudPrinter getSdkCloudPrinter() {
        String json = ManagerConf.readFromLocal("sdkCloudPrinter", null);
        // This works like the USB device: when nothing was saved, or when null was saved, the
        // result is null.
        return PrinterConfig.gson.fromJson(json, SdkCloudPrinter.class);
    }

    /**
     * 保存(BLE)蓝牙扫描到的打印机信息
     */
    public static void saveBleDeviceExt(@Nullable BleDeviceExt bleDeviceExt) {
        // The whole object is serialized, so getBleDeviceExt gets back only the fields Gson can
        // write and read.
        String json = PrinterConfig.gson.toJson(bleDeviceExt);
        ManagerConf.saveToLocal("bleDeviceExt", json);
    }

    @Nullable
    public static BleDeviceExt getBleDeviceExt() {
        String json = ManagerConf.readFromLocal("bleDeviceExt", null);
        return PrinterConfig.gson.fromJson(json, BleDeviceExt.class);
    }

    /**
     * 保存 票据打印份数、打印机页面大小位置、打印速率位置
     */
    public static void savePrinterNumInfo(int count) {
        ManagerConf.saveToLocal("printer_num", String.valueOf(count));
    }

    public static int getPrinterNumInfo() {
        // The default is one copy. A stored value that is not numeric would make parseInt throw
        // NumberFormatException, which the save methods here avoid by writing String.valueOf.
        return Integer.parseInt(ManagerConf.readFromLocal("printer_num", "1"));
    }

    public static void savePrinterPageSizePosition(int position) {
        ManagerConf.saveToLocal("printer_page_size", String.valueOf(position));
    }

    public static int getPrinterPageSizePosition() {
        return Integer.parseInt(ManagerConf.readFromLocal("printer_page_size", "0"));
    }

    public static void savePrinterSpeedPosition(int position) {
        ManagerConf.saveToLocal("printer_speed", String.valueOf(position));
    }

    public static int getPrinterSpeedPosition() {
        // Position 2 of printer_speeds is the default speed, 70.
        return Integer.parseInt(ManagerConf.readFromLocal("printer_speed", "2"));
    }

    /**
     * 保存 图片打印选项
     */
    public static void savePrintAsImage(boolean enable) {
        ManagerConf.saveToLocal("print_as_image", enable ? ENABLE : DISABLE);
    }

    public static boolean getPrintAsImage() {
        return ManagerConf.readFromLocal("print_as_image", DISABLE).equals(ENABLE);
    }

    public static void saveForcePrintAsImage(boolean enable) {
        ManagerConf.saveToLocal("force_print_as_image", enable ? ENABLE : DISABLE);
    }

    public static boolean getForcePrintAsImage() {
        return ManagerConf.readFromLocal("force_print_as_image", DISABLE).equals(ENABLE);
    }

    public static void savePrintImageUseNewCmd(boolean enable) {
        ManagerConf.saveToLocal("print_image_use_new_cmd", enable ? ENABLE : DISABLE);
    }

    public static boolean getPrintImageUseNewCmd() {
        // Unlike the other flags, this one defaults to ENABLE, so it reads true until false is
        // explicitly saved.
        return ManagerConf.readFromLocal("print_image_use_new_cmd", ENABLE).equals(ENABLE);
    }

    /**
     * 保存 标签打印机上边距、左边距、行高(点)
     */
    public static void saveLabelLayout(int topMargin, int leftMargin, int lineHeight) {
        // These are three separate writes, not one unit. Each getter below reads its own key alone
        // and defaults to 0.
        ManagerConf.saveToLocal("label_top_margin", String.valueOf(topMargin));
        ManagerConf.saveToLocal("label_left_margin", String.valueOf(leftMargin));
        ManagerConf.saveToLocal("label_line_height", String.valueOf(lineHeight));
    }

    public static int getLabelTopMargin() {
        return Integer.parseInt(ManagerConf.readFromLocal("label_top_margin", "0"));
    }

    public static int getLabelLeftMargin() {
        return Integer.parseInt(ManagerConf.readFromLocal("label_left_margin", "0"));
    }

    public static int getLabelLineHeight() {
        return Integer.parseInt(ManagerConf.readFromLocal("label_line_height", "0"));
    }

    /**
     * 保存 本地打印机; RFID读卡器产品名
     */
    public static void saveLocalUserPrinter(LocalUserPrinter printer) {
        // The printer is stored as Gson JSON under the key localUserPrinter, in the same way as
        // the device objects above.
        ManagerConf.saveToLocal("localUserPrinter", PrinterConfig.gson.toJson(printer));
    }

    public static String getUsbRfidProductName() {
        // Returns the empty default when the key was never saved.
        return ManagerConf.readFromLocal("usbRfidProductName", "");
    }
}
