/*
 * Abstract storage hooks for the printer service. They cover print history, queued printer jobs,
 * USB, BLE and cloud printer records, and extra tty paths. The search methods take a where string
 * plus its argument array. An implementation is supplied outside this class. getExcludePrinters is
 * the only member with a body.
 */
package cn.valririo.www.service.fun;

import android.hardware.usb.UsbDevice;

import cn.valririo.www.hardware.printer.oject.PrintTask;
import cn.valririo.www.mo.BleDeviceExt;
import cn.valririo.www.mo.SdkCloudPrinter;
import cn.valririo.www.mo.SdkPrinterJob;
import cn.valririo.www.mo.SdkUsbInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class PrinterDataExt {
    public abstract void insertOrUpdatePrintHistory(PrintTask printHistory);

    public abstract List<PrintTask> searchPrintHistory(String where, String[] whereArgs);

    public abstract void insertPrinterJob(SdkPrinterJob printerJob);

    public abstract void deletePrinterJob(SdkPrinterJob printerJob);

    public abstract List<SdkPrinterJob> searchPrinterJob(String where, String[] whereArgs);

    public abstract ArrayList<SdkUsbInfo> searchSdkUsbInfos(String where, String[] whereArgs);
    public abstract void deleteAllPrinterJob();
    public abstract List<BleDeviceExt> searchBleDeviceExts(String where, String[] whereArgs);
    public abstract ArrayList<SdkCloudPrinter> searchCloudPrinters(Long[] uiPrintSupports);
    public abstract SdkUsbInfo searchSdkUsbInfo(UsbDevice usbDevice);

    public abstract void saveUsbPrinterInfo(SdkUsbInfo usbInfo);

    public abstract void editCloudPrinter(SdkCloudPrinter sdkCloudPrinter);

    public abstract String getUsbDeviceIdentify(UsbDevice usbDevice);
    public abstract List<String> getExtraTtys();
    /**
     * The default excludes no USB printers by returning an empty array, never null; a subclass may
     * override it.
     */
    public SdkUsbInfo[] getExcludePrinters() {
        return new SdkUsbInfo[0];
    }
}
