/*
 * Connects the printing library to this app at startup. initPrinterConfig copies saved settings
 * from ManagerData into static PrinterConfig fields, then installs anonymous implementations of
 * the library's hooks (manager, data, system, file, image, log and barcode) as static fields on
 * PrinterConfig and PrinterManager. The data hooks are backed by at most one stored BLE device,
 * one cloud printer and one USB printer; job and history hooks keep nothing. Once every hook is
 * set, initAllPrinter starts the BLE manager and registers printers, and sendInitEvent adds the
 * built-in and USB printers. initPrinterConfig must therefore run first, since initAllPrinter
 * reads hooks it assigns.
 */
package cn.valririo.wholesale;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.usb.UsbDevice;
import android.text.TextPaint;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.valririo.wholesale.android.App;
import cn.valririo.wholesale.android.R;
import cn.valririo.wholesale.android.hardware.print.InnerPrinter;
import cn.valririo.wholesale.android.hardware.print.object.ImagePrintJob;
import cn.valririo.wholesale.android.otto.BusProvider;
import cn.valririo.wholesale.android.util.GsonUtil;
import cn.valririo.www.android_printer_setting.data.ManagerData;
import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.AbstractEscPrinter;
import cn.valririo.www.hardware.printer.AbstractPrinter;
import cn.valririo.www.hardware.printer.PrintUtil;
import cn.valririo.www.hardware.printer.SupportPrintType;
import cn.valririo.www.hardware.printer.oject.OpenDrawnJob;
import cn.valririo.www.hardware.printer.oject.PrintTask;
import cn.valririo.www.hardware.printer.oject.h5.WebTemplateJob;
import cn.valririo.www.hardware.printer.oject.h5.WebTemplateTscJob;
import cn.valririo.www.mo.BleDeviceExt;
import cn.valririo.www.mo.SdkCloudPrinter;
import cn.valririo.www.mo.SdkPrinterJob;
import cn.valririo.www.mo.SdkUsbInfo;
import cn.valririo.www.otto.DeviceEvent;
import cn.valririo.www.service.fun.BarEncoder;
import cn.valririo.www.service.fun.PrinterDataExt;
import cn.valririo.www.service.fun.PrinterFileExt;
import cn.valririo.www.service.fun.PrinterImageExt;
import cn.valririo.www.service.fun.PrinterLogExt;
import cn.valririo.www.service.fun.PrinterManager;
import cn.valririo.www.service.fun.PrinterSystemExt;
import cn.valririo.www.utils.KxtKt;
import cn.valririo.www.utils.UsbUtil;

import com.clj.fastble.BleManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.android.encode.QRCodeEncoder;
import com.google.zxing.client.android.encode.QuickEANEncoder;
import com.google.zxing.client.android.encode.QuickQRcodeEncoder;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrinterConfigManager {

    /**
     * Log tag used by every printerLogExt method below.
     */
    public static final String TAG = "PrinterConfigManager";

    /**
     * Creates and registers the printers the settings hold, then the built-in and USB printers.
     */
    public static void initAllPrinter() {
        // The BLE manager is initialised with the app and stored in PrinterConfig before any
        // printer is registered.
        BleManager.getInstance().init(PrinterConfig.app);
        PrinterConfig.bleManager = BleManager.getInstance();
        // Both calls go through printerManager and printerSystemExt, which initPrinterConfig
        // assigns before it calls this method as its last step.
        PrinterConfig.printerManager.registConfigPrinters();
        PrinterManager.printerSystemExt.sendInitEvent();
    }

    /**
     * Steps run in a fixed order: settings first, then the hook objects, then the BLE device list,
     * and initAllPrinter last, because registration and sendInitEvent go through the hooks
     * assigned here.
     */
    public static void initPrinterConfig() {
        //config
        PrinterConfig.gson = GsonUtil.getInstance();
        PrinterConfig.receiptPrintCnt = ManagerData.getPrinterNumInfo();
        PrinterConfig.ticketTemp = ManagerData.getTicketTempWidth();
        int pageSize = ManagerData.getPrinterPageSizePosition();
        // A stored position of 0 becomes 8; any other value is used as is, so a stored 5 gives a
        // page size of 5.
        PrinterConfig.printerPageSize = pageSize == 0 ? 8 : pageSize;
        int printSpeedPosition = ManagerData.getPrinterSpeedPosition();
        String[] printSpeedsStrings = App.instance.getResources().getStringArray(R.array.printer_speeds);
        // The last position of the speed array is mapped to Integer.MAX_VALUE and never parsed, so
        // that entry need not be numeric; any other position is parsed from its entry. With a
        // four-entry array, position 3 gives Integer.MAX_VALUE and position 1 parses entry 1.
        if (printSpeedsStrings.length - 1 == printSpeedPosition) {
            PrinterConfig.printerSpeed = Integer.MAX_VALUE;
        } else {
            PrinterConfig.printerSpeed = Integer.parseInt(printSpeedsStrings[printSpeedPosition]);
        }

        PrinterConfig.receiptIp = ManagerData.getReceiptPrinterIpInfo();

        // Clearing first keeps at most one USB entry, even when this method runs again.
        PrinterConfig.printerUsbInfos.clear();
        SdkUsbInfo usbPrinter = ManagerData.getUsbPrinterInfo();
        if(usbPrinter != null) {
            PrinterConfig.printerUsbInfos.add(usbPrinter);
        }

        PrinterConfig.printAsImage = ManagerData.getPrintAsImage();
        PrinterConfig.forcePrintAsImage = ManagerData.getForcePrintAsImage();
        PrinterConfig.printImageUseNewCmd = ManagerData.getPrintImageUseNewCmd();
        PrinterConfig.labelTopMargin = ManagerData.getLabelTopMargin();
        PrinterConfig.labelLeftMargin = ManagerData.getLabelLeftMargin();
        PrinterConfig.labelTextSpace = ManagerData.getLabelLineHeight();
        //impl PrinterManager
        PrinterConfig.printerManager = new PrinterManager() {

            // Bluetooth search, deletion, kitchen device type and config reload have no backing
            // here: they return an empty list or 0, or do nothing.
            @Override
            public ArrayList<BleDeviceExt> findBtPrinters(long maxLayer, boolean tempPrinter) {
                return new ArrayList<BleDeviceExt>(0);
            }

            @Override
            public void deleteBtPrinter(BleDeviceExt printerExt) {
            }

            @Override
            public int getKitchenPrinterDeviceType(long kitchenId) {
                return 0;
            }

            @Override
            public ArrayList<String> printHeader(PrintUtil printUtil) {
                // The receipt header is one centered empty string and the footer, below, is an
                // empty list, so printed receipts carry no extra header or footer text.
                return printUtil.printCenter("");
            }

            @Override
            public ArrayList<String> printFeet(PrintUtil printUtil, boolean printExts) {
                return new ArrayList<>();
            }

            @Override
            public void reloadConfig(int type) {
            }

            @Override
            public String makeLTR(String strWidthHash) {
                // Returns its input unchanged.
                return strWidthHash;
            }

            @Nullable
            @Override
            public List<SupportPrintType> getPrinterAddSupportTypes(int deviceType, int brand, int type, long customerPrinterId) {
                return new ArrayList<>(4);
            }

            @Nullable
            @Override
            public List<SupportPrintType> getDefaultSupportTypes(AbstractPrinter printer, long customerPrinterId, int brand) {
                // Only the BRAND_CHASE brand keeps the customer printer id as template profile;
                // for example brand CHASE with id 42 tags every type with 42, while any other
                // brand tags them with 0.
                long tmplProfile = (brand == SdkCloudPrinter.BRAND_CHASE) ? customerPrinterId : 0;
                List<SupportPrintType> printTypes = new ArrayList<>(16);
                // ESC printers accept image, web-template and drawer-opening jobs; every other
                // printer is treated as TSC and accepts only the TSC web-template job.
                if (printer instanceof AbstractEscPrinter) {
                    printTypes.add(new SupportPrintType(ImagePrintJob.class, tmplProfile));
                    printTypes.add(new SupportPrintType(WebTemplateJob.class, tmplProfile));
                    printTypes.add(new SupportPrintType(OpenDrawnJob.class, tmplProfile));
                } else {//tsc
                    printTypes.add(new SupportPrintType(WebTemplateTscJob.class, tmplProfile));
                }

                return printTypes;
            }
        };

        //impl dataExt
        PrinterManager.printerDataExt = new PrinterDataExt() {

            @Override
            public void deleteAllPrinterJob() {
                //empty
            }

            @Override
            public List<BleDeviceExt> searchBleDeviceExts(String keyword, String[] tags) {
                // keyword and tags are ignored; the result holds the single saved BLE device, or
                // is empty if none is saved.
                ArrayList<BleDeviceExt> list = new ArrayList<>(1);
                BleDeviceExt bleDeviceExt = ManagerData.getBleDeviceExt();
                if(bleDeviceExt != null){
                    list.add(bleDeviceExt);
                }
                return list;
            }

            @Override
            public List<String> getExtraTtys() {
                return Collections.emptyList();
            }

            @Override
            public void editCloudPrinter(@Nullable SdkCloudPrinter cloudPrinter) {
                // The printer is handed to ManagerData as given, including null.
                ManagerData.saveSdkCloudPrinter(cloudPrinter);
            }

            @Override
            public String getUsbDeviceIdentify(UsbDevice usbDevice) {
                return UsbUtil.getUsbDeviceIdentify(usbDevice);
            }

            // Job and history hooks keep no records: inserts and deletes do nothing and both
            // searches return new empty lists.
            @Override
            public void insertPrinterJob(SdkPrinterJob printerJob) {
                //empty
            }

            @Override
            public void deletePrinterJob(SdkPrinterJob job) {
                //empty
            }

            @Override
            public List<SdkPrinterJob> searchPrinterJob(String printerName, String[] sortKeyword) {
                return new ArrayList<>(0);
            }

            @Override
            public List<PrintTask> searchPrintHistory(String printerName, String[] sortKeywords) {
                return new ArrayList<>(0);
            }

            @Override
            public void insertOrUpdatePrintHistory(PrintTask printTask) {
                //empty
            }

            @Override
            public ArrayList<SdkCloudPrinter> searchCloudPrinters(Long[] printerUids) {
                ArrayList<SdkCloudPrinter> list = new ArrayList<>(1);
                // The result holds at most one printer: the saved one, if its uid is in
                // printerUids. With uids [3, 7] and a saved uid of 7 the list holds that printer;
                // with an empty array it stays empty.
                SdkCloudPrinter sdkCloudPrinter = ManagerData.getSdkCloudPrinter();
                if(sdkCloudPrinter != null){
                    for (Long printerUid : printerUids) {
                        if (sdkCloudPrinter.getUid() == printerUid) {
                            list.add(sdkCloudPrinter);
                            break;
                        }
                    }
                }
                return list;
            }

            @Override
            public SdkUsbInfo searchSdkUsbInfo(UsbDevice dev) {
                SdkUsbInfo usbPrinter = ManagerData.getUsbPrinterInfo();
                // Only the single saved USB printer can match, and only when isSameDevice accepts
                // dev; otherwise null is returned.
                if(usbPrinter != null && usbPrinter.isSameDevice(dev)){
                    return usbPrinter;
                }
                return null;
            }

            @Override
            public ArrayList<SdkUsbInfo> searchSdkUsbInfos(String keyword, String[] tags) {
                return null;
            }

            @Override
            public void saveUsbPrinterInfo(SdkUsbInfo printer) {
                ManagerData.saveUsbPrinterInfo(printer);
            }
        };

        PrinterManager.printerSystemExt = new PrinterSystemExt() {
            @Override
            public void postEvent(Object object) {
                // Posts to the Otto bus; sendPrinterStatus below delivers its DeviceEvent through
                // this method.
                BusProvider.getInstance().post(object);
            }

            @Override
            public void setDeviceEvent(DeviceEvent event) {
            }

            @Override
            public void deviceEvent(int deviceType, long deviceId, int deviceStatus) {
            }

            @Override
            public boolean openDrawerWithEvent() {
                return true;
            }

            @Override
            public void openDrawerEvent() {
            }

            @Override
            public void sendInitEvent() {
                InnerPrinter innerPrinter = InnerPrinter.getInstance();
                // A built-in printer with a name is registered and marked as ESC or TSC; one
                // without a name is closed to release it.
                if (null != innerPrinter) {
                    if (null != innerPrinter.getName()) {
                        PrinterManager.printerLogExt.out("XXXXXX registCustomerPrinters：" + innerPrinter.getName());
                        PrinterConfig.printerManager.registPrinter(innerPrinter);
                        PrinterConfig.printerManager.updateEscOrTscPrinter(innerPrinter);
                    } else {
                        //没有内置打印机则释放掉
                        innerPrinter.closePrinter();
                    }
                }
                // USB printers are registered whether or not a built-in printer exists.
                PrinterManager.registAllUSBPrinters();
            }

            @Override
            public void threadExecute(Runnable runnable) {
                // Starts a new thread for each call; no pool or queue limits how many run at once.
                new Thread(runnable).start();
            }

            @Override
            public void toastImgErrorEvent(int code, int type) {
            }

            @Override
            public void toastEvent(String text) {
                KxtKt.showToast(PrinterConfig.app, text);
            }

            @Override
            public Point getReceiptImageMaxSize() {
                // Receipt images are capped at a fixed 300 by 300 size.
                return new Point(300, 300);
            }

            @Override
            public boolean sendPrinterStatus(AbstractPrinter printer, int type, String deviceMsg) {
                // When status reporting is disabled, no event is posted and false tells the caller
                // nothing was sent.
                if (PrinterConfig.disablePrinterStatus) {
                    return false;
                }
                DeviceEvent event = new DeviceEvent();
                // Device type 0 is set for every status event; name, index and show name come from
                // the printer.
                event.setDevice(0);
                event.setDeviceName(printer.getName());
                event.setType(type);
                event.setIndex(printer.getIndex());
                event.setMsg(deviceMsg);
                event.setShowName(printer.getShowName());
                postEvent(event);
                return true;
            }
        };

        PrinterManager.printerFileExt = new PrinterFileExt() {
            @Override
            public boolean isFileExists(String filePath) {
                // No file is ever reported as existing, and save2File writes nothing.
                return false;
            }

            @Override
            public void save2File(Bitmap bm, String path) throws IOException {
            }
        };

        PrinterManager.printerImageExt = new PrinterImageExt() {
            @NonNull
            @Override
            public Bitmap toMonochromeImage(Bitmap bitmapOrg) {
                // Image hooks pass data through without conversion: the bitmap is returned as
                // given, text-to-bitmap gives null and convertBmp gives an empty array.
                return bitmapOrg;
            }

            @Override
            public Bitmap getTargetSizeBitmap(String text, int maxWidth, int maxHeight) {
                return null;
            }

            @NonNull
            @Override
            public byte[] convertBmp(Bitmap bitmap, int type, String labelName) {
                return new byte[0];
            }
        };

        PrinterManager.printerLogExt = new PrinterLogExt() {
            @Override
            public void out(Object... strings) {
                // Debug level for out, info level for offerLog, infoLog and recodeHwLog; the
                // varargs are joined by joinLogArgs.
                Log.d(TAG, "out:" + joinLogArgs(strings));
            }

            @Override
            public void offerLog(Object... strings) {
                Log.i(TAG, "offerLog:" + joinLogArgs(strings));
            }

            @Override
            public void infoLog(Object... strings) {
                Log.i(TAG, "infoLog:" + joinLogArgs(strings));
            }

            // USB tracking and stack-trace recording do nothing.
            @Override
            public void trackUsbFail() {
            }

            @Override
            public void trackUsbStatus(int event) {
            }

            @Override
            public void recodeHwLog(String s) {
                Log.i(TAG, "recodeHwLog:" + s);
            }

            @Override
            public void recordStackTrace() {
            }
        };

        PrinterManager.codeEncoder = new BarEncoder() {

            @Override
            public boolean supportCreate(String source) {
                // Each barcode method delegates to the zxing quick encoders with the same
                // arguments.
                return QuickEANEncoder.supportCreate(source);
            }

            @Override
            public Bitmap createQRCode(String source) {
                return QuickQRcodeEncoder.createQRCode(source);
            }

            @Override
            public Bitmap createQRCode(String source, int width) {
                return QuickQRcodeEncoder.createQRCode(source, width);
            }

            @Override
            public Bitmap createEANCode(String source) {
                return QuickEANEncoder.createEANCode(source);
            }

            @Override
            public Bitmap createTwQRCode(String source, int width) {
                try {
                    // Builds a QR code at the lowest error correction level, L, with the given
                    // width.
                    QRCodeEncoder encoder = new QRCodeEncoder(source, width, BarcodeFormat.QR_CODE, ErrorCorrectionLevel.L, 0);
                    return encoder.encodeAsBitmap();
                } catch (WriterException we) {
                    // On an encoding failure the trace is printed and null is returned, so callers
                    // must handle a null bitmap.
                    we.printStackTrace();
                    return null;
                }
            }

            @Override
            public Bitmap createEANCode300(String codeStr, int barHeight) {
                return QuickEANEncoder.createEANCode300(codeStr, barHeight);
            }

            @Override
            public Bitmap createEANCodeFull(String codeStr, int widthPix, int heightPix) {
                return QuickEANEncoder.createEANCode(codeStr, widthPix, heightPix);
            }

            @Override
            public Bitmap createEANCodeNoWhiteSpace(String codeStr, int outWidth, int outHeight, boolean showText, TextPaint textPaint) {
                return QuickEANEncoder.createEANCodeNoWhiteSpace(codeStr, outWidth, outHeight, showText, textPaint);
            }

            @Override
            public int getQRMaxWidth() {
                return QuickQRcodeEncoder.getQRMaxWidth();
            }

            @Override
            public int getDefaultDimension() {
                return QuickQRcodeEncoder.getDefaultDimension();
            }
        };

        //查询蓝牙打印机头
        PrinterConfig.bleDeviceExts = PrinterManager.printerDataExt.searchBleDeviceExts(null, null);
        initAllPrinter();
    }

    // Joins the arguments with commas for logging
    public static StringBuilder joinLogArgs(Object[] strings) {
        // Starts with room for 1024 chars. For ["a", 1, null] each item is appended with a comma,
        // giving "a,1,null,", and the last comma is then removed.
        StringBuilder logTxt = new StringBuilder(1024);
        // A null array returns an empty builder; an empty array leaves the builder empty, and the
        // length check below skips the deletion.
        if (strings != null) {
            for (Object str : strings) {
                logTxt.append(str);
                logTxt.append(',');
            }
            // drop the trailing comma
            if (logTxt.length() > 0) {
                logTxt.deleteCharAt(logTxt.length() - 1);
            }
        }
        return logTxt;
    }

}
