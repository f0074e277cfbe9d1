/*
 * Keeps the live set of printers and hands each print job to every printer whose supported types
 * include the job's class. registConfigPrinters builds printers from the saved settings and the
 * cloud printer records, and registAllUSBPrinters does the same for plugged-in USB devices.
 * Registering a printer fills its supported types if it has none, then starts it. The static hooks
 * are shared by every instance and must be set by the host before any printer is registered or any
 * job is offered.
 */
package cn.valririo.www.service.fun;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import androidx.annotation.Nullable;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.AbstractEscPrinter;
import cn.valririo.www.hardware.printer.AbstractPrinter;
import cn.valririo.www.hardware.printer.PrintByBle;
import cn.valririo.www.hardware.printer.PrintByBluetooth;
import cn.valririo.www.hardware.printer.PrintByChase;
import cn.valririo.www.hardware.printer.PrintByFeie;
import cn.valririo.www.hardware.printer.PrintByNet;
import cn.valririo.www.hardware.printer.PrintByNetTable;
import cn.valririo.www.hardware.printer.PrintByXP;
import cn.valririo.www.hardware.printer.PrintByYly;
import cn.valririo.www.hardware.printer.PrintKitchenByNet;
import cn.valririo.www.hardware.printer.PrintLabelByBle;
import cn.valririo.www.hardware.printer.PrintLabelByFeie;
import cn.valririo.www.hardware.printer.PrintLabelByNet;
import cn.valririo.www.hardware.printer.PrintLabelByYly;
import cn.valririo.www.hardware.printer.PrintPriceLabelByNet;
import cn.valririo.www.hardware.printer.PrintUtil;
import cn.valririo.www.hardware.printer.SerialLabelPrinter;
import cn.valririo.www.hardware.printer.SupportPrintType;
import cn.valririo.www.hardware.printer.XPPrinterByNet;
import cn.valririo.www.hardware.printer.deviceInterface.CloudDeviceInterface;
import cn.valririo.www.hardware.printer.deviceInterface.UsbDeviceInterface;
import cn.valririo.www.hardware.printer.oject.PrintJob;
import cn.valririo.www.hardware.printer.util.SystemUtil;
import cn.valririo.www.mo.BleDeviceExt;
import cn.valririo.www.mo.LocalUserPrinter;
import cn.valririo.www.mo.SdkCloudPrinter;
import cn.valririo.www.utils.UsbDeviceHandlerKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The printer registry and job queue, plus the hooks the host fills: logging, system events,
 * storage, files, images and the barcode encoder.
 */
public abstract class PrinterManager {
    /**
     * Static, so one set of hooks serves every instance. registPrinter and offerPrintJob call
     * printerLogExt directly, so it must be set before either runs.
     */
    public static PrinterLogExt printerLogExt;
    public static PrinterSystemExt printerSystemExt;
    public static PrinterDataExt printerDataExt;
    public static PrinterFileExt printerFileExt;
    public static PrinterImageExt printerImageExt;
    public static BarEncoder codeEncoder;

    /**
     * Copy-on-write lets offerPrintJob and the unregister loops iterate a snapshot while another
     * thread adds or removes printers, without a ConcurrentModificationException.
     */
    public final List<AbstractPrinter> printers = new CopyOnWriteArrayList<>();

    public abstract ArrayList<BleDeviceExt> findBtPrinters(long maxLayer, boolean tempPrinter);

    public abstract void deleteBtPrinter(BleDeviceExt printerExt);

    public abstract int getKitchenPrinterDeviceType(long kitchenId);

    public abstract ArrayList<String> printHeader(PrintUtil printUtil);

    public abstract ArrayList<String> printFeet(PrintUtil printUtil, boolean printExts);

    public abstract void reloadConfig(int type);

    public abstract String makeLTR(String text);

    /**
     * May return null; callers need their own null check.
     */
    @Nullable
    public abstract List<SupportPrintType> getPrinterAddSupportTypes(int deviceType, int brand, int type, long customerPrinterId);

    /**
     * A null result is turned into an empty list by attachPrinterPrintTypes, so a printer never
     * keeps a null type list.
     */
    @Nullable
    public abstract List<SupportPrintType> getDefaultSupportTypes(AbstractPrinter printer, long customerPrinterId, int brand);

    public void registPrinter(AbstractPrinter printer) {
        registPrinter(printer, false);
    }

    /**
     * Adds the printer and starts its worker. An equal printer already registered stays, unless
     * replace is set (a re-plugged device): then it is swapped for the new one.
     */
    public synchronized void registPrinter(AbstractPrinter printer, boolean replace) {
        // Uses the printer's equals, so a new object describing the same device counts as already
        // registered.
        int i = printers.indexOf(printer);
        if (i >= 0) {
            if (!replace) {
                return;
            }
            // The old instance is stopped and removed before the new one is added, so two workers
            // never run for one device.
            unregistPrinter(printers.get(i));
        }
        // A printer that comes with its own types keeps them; only an empty list is filled from
        // the defaults.
        if (printer.supportPrintTypes.isEmpty()) {
            attachPrinterPrintTypes(printer);
        }
        printers.add(printer);
        // Started only after it is in the list, so its worker runs while offerPrintJob can already
        // reach it.
        printer.start();
        printerLogExt.out("registPrinter " + printer.getName());
    }

    public synchronized void unregistPrinter(AbstractPrinter printer) {
        for (AbstractPrinter p : printers) {
            // The identity test comes first, so the instance itself is matched even if its equals
            // would fail.
            if (p == printer || p.equals(printer)) {
                printers.remove(p);
                p.stop();
                // Returns after the first match, so only one entry is removed and stopped per
                // call.
                return;
            }
        }
    }

    public synchronized void unregistPrinter(UsbDevice usbDevice) {
        for (AbstractPrinter p : printers) {
            // Does not stop at the first hit: every printer bound to this UsbDevice is removed.
            // The nested synchronized call re-enters the same lock.
            if (p instanceof UsbDeviceInterface && usbDevice.equals(((UsbDeviceInterface) p).getTargetUsbDevice())) {
                unregistPrinter(p);
            }
        }
    }

    public void attachPrinterPrintTypes(AbstractPrinter printer) {
        // Printers that are not cloud printers get brand 0.
        int brand = printer instanceof CloudDeviceInterface ? ((CloudDeviceInterface) printer).getSdkCloudPrinter().getBrand() : 0;
        // The printer's index is passed as the customerPrinterId.
        List<SupportPrintType> types = getDefaultSupportTypes(printer, printer.getIndex(), brand);
        printer.supportPrintTypes = types != null ? types : new ArrayList<SupportPrintType>();
    }

    /**
     * Overwrites the current types with freshly fetched defaults, even when the list is not empty.
     */
    public void updateEscOrTscPrinter(AbstractPrinter printer) {
        attachPrinterPrintTypes(printer);
    }

    /**
     * Queues the job on every registered printer that takes its class.
     */
    public void offerPrintJob(PrintJob job) {
        printerLogExt.offerLog("offerPrintJob " + job.getName());
        for (AbstractPrinter printer : printers) {
            for (SupportPrintType type : printer.supportPrintTypes) {
                // Exact class identity, so a job whose class is a subclass of a listed type is not
                // queued.
                if (type.clazz == job.getClass()) {
                    // The same job object goes to every matching printer's queue.
                    printer.printJobs.add(job);
                    // Stops at the first match, so a printer whose list names the class twice
                    // still queues the job only once.
                    break;
                }
            }
        }
    }

    /**
     * Creates and registers a printer for each printer that the settings hold.
     */
    public void registConfigPrinters() {
        // Each slot is used only when its setting passes isIp. Because registPrinter skips
        // printers equal to ones already held, calling this method again adds no duplicates for
        // printers whose equals matches.
        if (SystemUtil.isIp(PrinterConfig.receiptIp)) {
            registPrinter(new PrintByNet(0));
        }
        if (SystemUtil.isIp(PrinterConfig.deliveryReceiptIp)) {
            registPrinter(new PrintByNet(2));
        }
        if (PrinterConfig.tableUseType == PrinterConfig.TABLE_USE_NET && SystemUtil.isIp(PrinterConfig.tableIp)) {
            registPrinter(new PrintByNetTable(1));
        }
        String[] kitchenIps = {PrinterConfig.kitchenPrinterIp, PrinterConfig.kitchenPrinter1Ip, PrinterConfig.kitchenPrinter2Ip, PrinterConfig.kitchenPrinter3Ip};
        int[] kitchenTypes = {PrinterConfig.kitchenPrinterDeviceType, PrinterConfig.kitchenPrinter1DeviceType, PrinterConfig.kitchenPrinter2DeviceType, PrinterConfig.kitchenPrinter3DeviceType};
        // The four kitchen slots pass their position 0 to 3 as the constructor argument. The
        // slot's device type chooses the XP class or the kitchen class.
        for (int i = 0; i < kitchenIps.length; i++) {
            if (SystemUtil.isIp(kitchenIps[i])) {
                registPrinter(kitchenTypes[i] == LocalUserPrinter.DEVICE_TYPE_PRINTER_XP ? new XPPrinterByNet(i) : new PrintKitchenByNet(i));
            }
        }
        // Records without a user printer or a valid IP are skipped. Records whose device type is
        // none of the three tested here are dropped silently.
        for (LocalUserPrinter p : PrinterConfig.localUserPrinters) {
            if (p.getUserPrinter() != null && SystemUtil.isIp(p.getIp())) {
                long uid = p.getUserPrinter().getUid();
                if (p.getDeviceType() == LocalUserPrinter.DEVICE_TYPE_PRINTER_XP) {
                    registPrinter(new XPPrinterByNet(uid));
                } else if (p.getDeviceType() == LocalUserPrinter.DEVICE_TYPE_PRINTER || p.getDeviceType() == LocalUserPrinter.DEVICE_TYPE_BAKE_KDS) {
                    registPrinter(new PrintKitchenByNet(uid));
                }
            }
        }
        if (PrinterConfig.generalKitchenPrinter != null && SystemUtil.isIp(PrinterConfig.generalKitchenPrinter.getIp())) {
            registPrinter(new PrintKitchenByNet(10000L));
        }
        if (SystemUtil.isIp(PrinterConfig.receiptLabelIp)) {
            registPrinter(new PrintLabelByNet(0));
        }
        if (SystemUtil.isIp(PrinterConfig.priceLabelIp)) {
            registPrinter(new PrintPriceLabelByNet(1));
        }
        // Only a null port is rejected; the port's value is not checked here.
        if (PrinterConfig.serialLabelPrinterPort != null) {
            registPrinter(new SerialLabelPrinter(PrinterConfig.serialLabelPrinterPort));
        }
        for (BleDeviceExt ble : PrinterConfig.bleDeviceExts) {
            long uid = ble.getTargetUid();
            // Entries of any other device type are not registered here.
            if (ble.getDeviceType() == BleDeviceExt.DEVICE_PRINTER) {
                // The UID_TABLE and UID_RECEIPT_DELIVERY tests come first, so they win even if
                // that uid is above 1000. For example, uid 1500 matching neither constant gives 3,
                // and any other uid gives 0.
                int type = uid == SdkCloudPrinter.UID_TABLE ? 1 : uid == SdkCloudPrinter.UID_RECEIPT_DELIVERY ? 2 : uid > 1000 ? 3 : 0;
                // Label and price-label uids always get PrintLabelByBle with type 0. Other
                // printers get PrintByBluetooth when isVersion3 is true, else PrintByBle.
                registPrinter(uid == SdkCloudPrinter.UID_LABEL || uid == SdkCloudPrinter.UID_PRICE_LABEL ? new PrintLabelByBle(ble.getMacAddress(), uid, 0)
                        : ble.isVersion3() ? new PrintByBluetooth(ble.getMacAddress(), uid, type) : new PrintByBle(ble.getMacAddress(), uid, type));
            }
        }
        Long[] cloudUids = {SdkCloudPrinter.UID_WHOLESALE, SdkCloudPrinter.UID_RECEIPT, SdkCloudPrinter.UID_TABLE, SdkCloudPrinter.UID_LABEL,
                SdkCloudPrinter.UID_PRICE_LABEL, SdkCloudPrinter.UID_RECEIPT_DELIVERY};
        for (SdkCloudPrinter cloud : printerDataExt.searchCloudPrinters(cloudUids)) {
            // Same mapping as the BLE case but without the uid > 1000 branch, so cloud printers
            // only get 0, 1 or 2.
            int jobType = cloud.getUid() == SdkCloudPrinter.UID_TABLE ? 1 : cloud.getUid() == SdkCloudPrinter.UID_RECEIPT_DELIVERY ? 2 : 0;
            AbstractPrinter printer = null;
            // A label printer of a brand other than Feie or Yly leaves printer null.
            if (cloud.getPrintType() == SdkCloudPrinter.PRINT_TYPE_LABEL) {
                printer = cloud.getBrand() == SdkCloudPrinter.BRAND_FEIE ? new PrintLabelByFeie(cloud)
                        : cloud.getBrand() == SdkCloudPrinter.BRAND_YLY ? new PrintLabelByYly(cloud) : null;
            } else if (cloud.getBrand() == SdkCloudPrinter.BRAND_FEIE) {
                printer = new PrintByFeie(jobType, cloud);
            } else if (cloud.getBrand() == SdkCloudPrinter.BRAND_YLY) {
                printer = new PrintByYly(jobType, cloud);
            } else if (cloud.getBrand() == SdkCloudPrinter.BRAND_CHASE) {
                printer = new PrintByChase(jobType, cloud);
            } else if (cloud.getBrand() == SdkCloudPrinter.BRAND_XP) {
                printer = new PrintByXP(jobType, cloud);
            }
            // Brands that none of the branches name also leave null and are skipped without a log.
            if (printer != null) {
                registPrinter(printer);
            }
        }
    }

    /**
     * Dot width of a full line when text is printed as an image: 32 characters give 384 dots (58
     * mm), 48 give 576 (80 mm).
     */
    public static int getImageWidth(AbstractEscPrinter printer) {
        // Linear with no clamp: lineWidth 40 would give 480 dots.
        return printer.lineWidth * 12;
    }

    /**
     * Registers every plugged-in USB device that a saved printer record names, as an inserted
     * printer is: at once where the app may use it, otherwise once the user grants permission.
     */
    public static void registAllUSBPrinters() {
        // Needs PrinterConfig.app set first.
        UsbManager usbManager = (UsbManager) PrinterConfig.app.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            // Devices that no saved record names are ignored.
            if (UsbDeviceHandlerKt.getUsbPrinter(device) != null) {
                UsbDeviceHandlerKt.checkOutUsbPrinterPermission(device);
            }
        }
    }
}
