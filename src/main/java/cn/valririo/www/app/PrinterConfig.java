/*
 * Holds the app's printer settings and shared printer objects as public static fields that other
 * code reads and overwrites directly, with no accessors or synchronization. The fields cover
 * connection targets (IP addresses, serial ports, a Bluetooth socket, a BLE manager, USB info
 * lists), receipt and label layout values, copy counts, template choices and on/off switches.
 * Fields without an initializer start as null, false or 0 until other code assigns them, so
 * readers must allow for those values before setup runs.
 */
package cn.valririo.www.app;

import android.app.Application;
import android.bluetooth.BluetoothSocket;

import cn.valririo.www.mo.BleDeviceExt;
import cn.valririo.www.mo.LocalUserPrinter;
import cn.valririo.www.mo.SdkUsbInfo;
import cn.valririo.www.service.fun.PrinterManager;
import cn.valririo.www.vo.LocalClientPrinter;
import cn.valririo.www.vo.SdkLabelPrintingTemplate;
import cn.valririo.www.vo.SdkPrinterImage;
import cn.valririo.www.vo.SdkUserLabelPrinter;

import com.clj.fastble.BleManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PrinterConfig {
    /**
     * kitchenUseType has no initializer, so it starts at 0, the same value as KITCHEN_USE_RECEIPT.
     */
    public static final int KITCHEN_USE_RECEIPT = 0;
    public static final int KITCHEN_USE_NET = 1;

    /**
     * tableUseType is set to 0 below, which matches TABLE_USE_RECEIPT.
     */
    public static final int TABLE_USE_RECEIPT = 0;
    public static final int TABLE_USE_NET = 1;

    /**
     * Template names are kept as strings; ticketTemp starts as W58, while isW58Table, isW58Kichen
     * and isW58Delivery start false.
     */
    public static final String W58 = "58mm";
    public static final String W80 = "80mm";
    public static final String W110 = "110mm";
    public static final String WPIN = "针式基础模板";

    /**
     * LANGUAGE_KHMER is -1, outside the 0 to 3 run of the others; receiptMainLanguage starts at 0,
     * equal to LANGUAGE_NULL.
     */
    public static final int LANGUAGE_NULL = 0;
    public static final int LANGUAGE_ARABIC = 1;
    public static final int LANGUAGE_THAI = 2;
    public static final int LANGUAGE_UYGHUR = 3;
    public static final int LANGUAGE_KHMER = -1;

    public static final String TABLE_PRINTER_JOB = "printerJob";
    public static final String TABLE_CLOUD_PRINTER = "cloudPrinter";
    public static final String TABLE_PRINT_HISTORY = "printHistory";

    /**
     * These two stay null until assigned, unlike IMG_ROOT and FILE_ROOT, which start as the root
     * path "/".
     */
    public static String ZDWL_API_URL;
    public static String ZDWL_API_HOST;
    public static String IMG_ROOT = "/";
    public static String FILE_ROOT = "/";

    public static List<SdkPrinterImage> printerImages;
    public static boolean isIminSdk;

    public static boolean btChineseMode;
    public static boolean closeInnerPrinter;
    public static boolean innerPrinterIsBt;
    public static String deliveryReceiptIp;
    /**
     * Starts true rather than defaulting to false.
     */
    public static boolean isCrashed = true;
    public static boolean tgOpenDrawer;
    public static String receiptLabelIp;
    public static SdkLabelPrintingTemplate productLabelTemplate;
    public static SdkLabelPrintingTemplate receiptLabelTemplate;
    public static SdkLabelPrintingTemplate priceLabelTemplate;
    public static SdkLabelPrintingTemplate packageLabelTemplate;
    public static SdkLabelPrintingTemplate smartLabelTemplate;
    public static SdkLabelPrintingTemplate multiProductOneLabelTemplate;
    public static String priceLabelIp;
    public static boolean disablePrinterStatus;
    public static boolean disableReceiptPrinter;
    public static boolean disableKitchenPrinter;
    public static boolean disableOpenDrawer;

    /**
     * Four kitchen printer slots, the unnumbered one plus 1 to 3, each pairing a device type here
     * with an IP below; types start at 0 and IPs at null.
     */
    public static int kitchenPrinterDeviceType;
    public static int kitchenPrinter1DeviceType;
    public static int kitchenPrinter2DeviceType;
    public static int kitchenPrinter3DeviceType;

    public static String kitchenPrinterIp;
    public static String kitchenPrinter1Ip;
    public static String kitchenPrinter2Ip;
    public static String kitchenPrinter3Ip;
    public static int kitchenUseType;
    public static boolean isChineseFoodIndustry;
    public static boolean isPadIndustryBake;
    public static int receiptBaudRate;
    public static int labelBaudRate;
    public static LocalUserPrinter generalKitchenPrinter;
    public static boolean useNetKitchenPrinter;
    public static int tableUseType = 0;
    public static String tableIp;
    public static int sdkUserId;
    public static Application app;
    /**
     * Receipt printer speed defaults to 70, the same default as labelPrinterSpeed.
     */
    public static int printerSpeed = 70;
    public static String account;
    public static String password;
    public static String ticketTemp = W58;
    public static boolean isW58Table = false;
    public static boolean isW58Kichen = false;
    public static boolean isW58Delivery = false;
    public static Gson gson;
    public static String receiptIp;
    public static String serialPrinterPort;
    public static int receiptPrintCnt = 1;
    // 烘焙店订单打印分
    public static int bakeAppointmentPrintCnt = 1;
    public static int tableReceiptPrintCnt = 1;
    public static boolean printTicketLogo;
    public static BluetoothSocket bluetoothSocket;
    /**
     * List fields are created up front, so they are non-null at startup; the capacities 4 or 0
     * only size the first backing array and do not cap how many entries the lists can hold.
     */
    public static List<SdkUsbInfo> printerUsbInfos = new ArrayList<>(4);
    public static boolean printLabelTurnEscPictures = false;
    /**
     * Default label setup is type 1, 40 wide by 30 high with a gap of 2.
     */
    public static int labelPrinterType = 1;
    public static int labelWidth = 40;
    public static int labelHeight = 30;
    public static int labelGap = 2;
    /**
     * The default ports are non-final, so they can be reassigned; serialPrinterPort and
     * serialLabelPrinterPort have no initializer and start null.
     */
    public static String DEFAULT_PRINTER_PORT = "/dev/ttySerialPrinter";
    public static String DEFAULT_LABEL_PRINTER_PORT = "/dev/ttySerialLabelPrinter";
    public static String serialLabelPrinterPort;
    public static boolean labelReversePrint = false;
    public static List<LocalUserPrinter> localUserPrinters = new ArrayList<>(0);
    public static List<SdkUserLabelPrinter> userLabelPrinters = new ArrayList<>(0);
    public static List<SdkUsbInfo> excludePrinters = new ArrayList<>(4);
    public static List<LocalClientPrinter> localClientPrinters = new ArrayList<>(0);
    public static boolean isClientMode;
    public static String supportPrinterModel = null;
    public static boolean autoScaleBarcode;
    public static BleManager bleManager;
    public static List<BleDeviceExt> bleDeviceExts = new ArrayList<>(4);
    public static int printerPageSize = 8;
    public static boolean printAsImage;
    public static boolean printImageUseNewCmd = true;
    public static int receiptMainLanguage = 0;
    public static boolean checkNetPrinterByCmd;
    public static int labelPrinterSpeed = 70;
    public static int labelTextSpace;
    public static int labelTopMargin;
    public static int labelLeftMargin;
    public static boolean halfCut;
    public static String language = "zh_CN";
    public static boolean fixQrCodeDimension;
    public static PrinterManager printerManager;
    // 是否强制图片打印
    public static boolean forcePrintAsImage;

    public static float toImageScaleX = 0.935f;
    public static float chineseToEnglishRatio = 1.7143f;
    /**
     * Both barcode switches start true, as does printImageUseNewCmd above.
     */
    public static boolean labelPrintBarcodeUseCmd = true;
    public static boolean labelPrintBarcodeUseEAN13 = true;
    /**
     * Debug switches for network printers; both start false.
     */
    public static boolean debugNetPrinterDisablePing;
    public static boolean debugNetPrinterRecordLog;
}
