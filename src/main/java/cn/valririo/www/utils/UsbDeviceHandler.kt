/*
 * Decides what happens when a USB device is plugged in or pulled out, and turns a permitted
 * printer into a registered printer object. On insert, checkUsb drops excluded or ignored devices,
 * then looks for matching stored printer info in the configured list, the outer supported list or
 * saved data, and passes a match to checkOutUsbPrinterPermission. That function either requests
 * permission or hands the device to registerInsertPrinter. A device found nowhere produces an
 * event so the user can choose its printer type. On detach, unregistering is delayed 2000 ms
 * through a shared Handler and Runnable, and a quick reinsert of the same vendor and product
 * cancels it.
 */
package cn.valririo.www.utils

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Handler
import android.os.SystemClock

import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.app.supportOuterUsbInfos
import cn.valririo.www.hardware.printer.AbstractPrinter
import cn.valririo.www.hardware.printer.PrintEscByUSB
import cn.valririo.www.hardware.printer.PrintEscByUsb2Serial
import cn.valririo.www.hardware.printer.PrintTscByUSB
import cn.valririo.www.hardware.printer.PrintTscByUsb2Serial
import cn.valririo.www.hardware.printer.util.ListUtil
import cn.valririo.www.mo.SdkUsbInfo
import cn.valririo.www.otto.DeviceEvent
import cn.valririo.www.service.`fun`.PrinterManager

//拔出后迅速插入的标志
var delayExecute = false

/**
 * Created lazily by the first checkUsb call with the no-argument Handler constructor, so it posts
 * to the Looper of that calling thread, which must have one.
 */
var usbHandler: Handler? = null
//拔出后延迟执行的任务
var usbRunnable: Runnable? = null
//忽略的usb设备
var ignoreUsbDevices: MutableList<UsbDevice> = ArrayList()
//拔出后等待延迟执行的设备
private var detachedUsbDevice: UsbDevice? = null

/**
 * Builds stored printer info from the device's identity fields and saves it. It does not add the
 * info to PrinterConfig.printerUsbInfos, so getUsbPrinter cannot find it until a caller adds it
 * there.
 */
fun addPrinter(usbDevice: UsbDevice, protocolType: Int): SdkUsbInfo {
    val info = SdkUsbInfo().apply {
        extraType = 0 //usb直连的类型
        deviceName = usbDevice.deviceName
        productId = usbDevice.productId
        vendorId = usbDevice.vendorId
        this.protocolType = protocolType
        type = 2  //Usb打印机的主分类
        vendorName = usbDevice.manufacturerName
        productName = usbDevice.productName
        serialNumber = usbDevice.serialNumber
    }
    PrinterManager.printerDataExt.saveUsbPrinterInfo(info)
    return info
}

fun getUsbPrinter(usbDevice: UsbDevice): SdkUsbInfo? {
    // Gives null when the configured list fails ListUtil's check. Otherwise the first matching
    // entry wins when several match.
    return if (!ListUtil.listIsNotNull(PrinterConfig.printerUsbInfos)) {
        null
    } else PrinterConfig.printerUsbInfos.firstOrNull { isUsbDeviceTheTargetPrinter(usbDevice, it) }
}

fun isUsbDeviceTheTargetPrinter(insertDevice: UsbDevice, printer: SdkUsbInfo): Boolean {
    // Serial numbers are not compared, so two printers of the same model match the same entry. A
    // null stored vendorName or productName matches any name: an entry with vid 10, pid 20 and
    // null names accepts every device reporting vid 10 and pid 20.
    return printer.vendorId == insertDevice.vendorId
            && printer.productId == insertDevice.productId
            && (printer.vendorName == null || printer.vendorName == insertDevice.manufacturerName)
            && (printer.productName == null || printer.productName == insertDevice.productName)
}

/**
 * 校验并申请权限
 */
@Synchronized
fun checkOutUsbPrinterPermission(insertDevice: UsbDevice): Boolean {
    // Both this and checkUsb are @Synchronized top-level functions of one file, so they share one
    // lock. The nested call from checkUsb re-enters it.
    PrinterManager.printerLogExt.out("usb打印机 checkOutUsbPrinterPermission insertDevice = $insertDevice")
    val manager = PrinterConfig.app.getSystemService(Application.USB_SERVICE) as UsbManager
    // Without permission, the request is asynchronous and false is returned. Registration then
    // happens only in UsbReceiver when the permission broadcast arrives. With permission, the
    // printer is registered immediately.
    return if (!manager.hasPermission(insertDevice)) {
        PrinterManager.printerLogExt.offerLog("usb打印机未授权：pid=${insertDevice.productId},vid = ${insertDevice.vendorId}")
        PrinterManager.printerLogExt.out("usb打印机 usbManager.hasPermission = false")
        SystemClock.sleep(50)
        requestUsbPermission(insertDevice)
        // The type 4 event is posted only when the device matches a configured entry, using the
        // name resolvePrinterName derives from that entry.
        val usbPrinter = getUsbPrinter(insertDevice)
        usbPrinter?.let {
            val printerName = resolvePrinterName(it)
            PrinterManager.printerLogExt.offerLog("usb打印机未授权：printerName=$printerName")
            setDeviceEvent(printerName, insertDevice, 4)
        }
        false
    } else {
        PrinterManager.printerLogExt.offerLog("usb打印机已获得权限：pid=${insertDevice.productId},vid = ${insertDevice.vendorId}")
        registerInsertPrinter(PrinterConfig.app, insertDevice)
        true
    }
}

fun requestUsbPermission(usbDevice: UsbDevice) {
    PrinterManager.printerLogExt.out("requestUsbPermission = $usbDevice")
    try {
        val mPermissionIntent: PendingIntent
        // This action string must equal the one UsbReceiver checks, or the permission result is
        // never handled.
        val intent = Intent("cn.valririo.www.action.USB_PERMISSION")
        intent.putExtra(UsbManager.EXTRA_DEVICE, usbDevice)
        // With request code 0 and FLAG_UPDATE_CURRENT, each new request reuses one pending intent
        // and replaces its device extra. Any exception is only printed, so callers cannot tell
        // that the request failed.
        mPermissionIntent = PendingIntent.getBroadcast(PrinterConfig.app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val mUsbManager = PrinterConfig.app.getSystemService(Application.USB_SERVICE) as UsbManager
        mUsbManager.requestPermission(usbDevice, mPermissionIntent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 判断当前系统是否已经授予该设备的权限
 */
fun hasPermission(usbDevice: UsbDevice): Boolean {
    val manager = PrinterConfig.app.getSystemService(Application.USB_SERVICE) as UsbManager
    return manager.hasPermission(usbDevice)
}

/**
 * Type 11 is the insert path and 12 the detach path. Any other type does nothing for a printer.
 * For a card reader, insert posts status 0 and every other type posts status 1.
 */
@Synchronized
fun checkUsb(usbDevice: UsbDevice?, type: Int) {
    if (usbDevice != null && UsbUtil.isPrinter(usbDevice)) {
        if (usbHandler == null) {
            usbHandler = Handler()
        }
        if (type == 11) {
            PrinterManager.printerLogExt.offerLog("usb打印机 插入：$usbDevice")
            // Once a detach has set this flag, an insert of the same vendor and product cancels the
            // pending unregister and skips every check below, so the printer stays registered as
            // before; the flag is spent.
            if (delayExecute && detachedUsbDevice?.let { it.vendorId == usbDevice.vendorId && it.productId == usbDevice.productId } == true) {
                delayExecute = false
                usbRunnable?.let {
                    usbHandler?.removeCallbacks(it)
                }
                PrinterManager.printerLogExt.offerLog("usb打印机拔出后迅速插入，不做任何处理")
                return
            }
            PrinterManager.printerLogExt.out("usbusb checkInsertUsb")

            // Exclusion ignores serial numbers, so one excluded entry blocks every unit of that
            // model.
            val excludePrinter = PrinterConfig.excludePrinters.firstOrNull {
                it.isSameDeviceWithoutSerial(usbDevice)
            }

            if (excludePrinter != null) {
                PrinterManager.printerLogExt.out("usbusb excludePrinters")
                PrinterManager.printerLogExt.offerLog("排除在外的usb打印机 excludePrinters")
                return
            }

            // This relies on UsbDevice equality, unlike the serial-free matching used by the other
            // checks.
            if (ignoreUsbDevices.contains(usbDevice)) {
                PrinterManager.printerLogExt.offerLog("排除在外的usb打印机 ignoreUsbDevices")
                PrinterManager.printerLogExt.out("usbusb ignoreUsbDevices")
                return
            }

            val isPrinterInfo = PrinterConfig.printerUsbInfos?.any {
                it?.isSameDeviceWithoutSerial(usbDevice) ?: false
            } ?: false

            if (isPrinterInfo) {
                //授权
                checkOutUsbPrinterPermission(usbDevice)
                return
            }

            // An outer match is saved and added to the configured list before the permission
            // check, because registerInsertPrinter looks the printer up only in that list.
            val outPrinterUsbInfo = supportOuterUsbInfos?.firstOrNull {
                it?.isSameDeviceWithoutSerial(usbDevice) ?: false
            }

            if (outPrinterUsbInfo != null) {
                PrinterManager.printerDataExt.saveUsbPrinterInfo(outPrinterUsbInfo)
                PrinterConfig.printerUsbInfos.add(outPrinterUsbInfo)

                checkOutUsbPrinterPermission(usbDevice)
                return
            }

            // A type the user chose earlier is reused. The contains check keeps repeated inserts
            // from adding duplicates.
            val usbInfo = PrinterManager.printerDataExt.searchSdkUsbInfo(usbDevice)
            if (usbInfo != null) {
                PrinterManager.printerLogExt.offerLog("已经选择过打印机类型不再弹窗提示")
                if (!PrinterConfig.printerUsbInfos.contains(usbInfo)) {
                    PrinterConfig.printerUsbInfos.add(usbInfo)
                }
                checkOutUsbPrinterPermission(usbDevice)
                return
            }
            PrinterManager.printerLogExt.offerLog("由界面弹窗确认打印机类型并添加")
            //不在列表中的，进行打印机选择，选择列表。
            setDeviceEvent(null, usbDevice, 10)
        } else if (type == 12) {
            PrinterManager.printerLogExt.offerLog("usb打印机 拔出：$usbDevice")
            // Cancelling any earlier runnable means at most one delayed unregister is ever
            // pending.
            usbRunnable?.let {
                usbHandler?.removeCallbacks(it)
            }
            // Example: a detach at 0 ms followed by a reinsert of the same vendor and product at
            // 1500 ms cancels this runnable, and nothing changes. A reinsert at 2500 ms arrives
            // after the runnable has cleared the flag, so it takes the full insert path.
            usbRunnable = Runnable {
                delayExecute = false
                PrinterConfig.printerManager.unregistPrinter(usbDevice)
                setDeviceEvent(null, usbDevice, 12)
            }.also {
                usbHandler?.postDelayed(it, 2000)
            }
            detachedUsbDevice = usbDevice
            delayExecute = true
        }
    } else if (UsbUtil.isMtCardReader(usbDevice)) {
        val event = DeviceEvent()
        event.type = 14
        event.status = if (type == 11) 0 else 1
        PrinterManager.printerSystemExt.postEvent(event)
    }
}

/**
 * Printer class choice: extraType 0 with protocolType 0 gives ESC over USB, and extraType 0 with
 * any other protocol gives TSC over USB. Any other extraType gives the USB-to-serial ESC or TSC
 * variant. A device with no configured entry is only logged.
 */
fun registerInsertPrinter(context: Context, usbDevice: UsbDevice) {
    val usbPrinter = getUsbPrinter(usbDevice)
    if (usbPrinter != null) {
        val printer: AbstractPrinter = if (usbPrinter.extraType == 0) {
            if (usbPrinter.protocolType == 0) PrintEscByUSB(context, usbDevice) else PrintTscByUSB(context, usbDevice)
        } else if (usbPrinter.protocolType == 0) PrintEscByUsb2Serial(context, usbDevice) else PrintTscByUsb2Serial(context, usbDevice)

        PrinterManager.printerLogExt.out("usb打印机 registerInsertPrinter = $printer")
        PrinterConfig.printerManager.registPrinter(printer, true)
        PrinterConfig.printerManager.attachPrinterPrintTypes(printer)
        setDeviceEvent(printer.name, usbDevice, 1)
    } else {
        PrinterManager.printerLogExt.offerLog("usb打印机 注册失败，不在打印机列表：printerUsbInfos")
    }
}

/**
 * Records the event as the current device event and also posts it. A non-null device travels
 * inside an Intent under the "myUsbDevice" extra.
 */
fun setDeviceEvent(printerName: String?, usbDevice: UsbDevice?, type: Int) {
    val event = DeviceEvent()
    event.device = 0
    event.type = type
    event.deviceName = printerName
    event.showName = printerName
    usbDevice?.let {
        val intent = Intent().apply {
            putExtra("myUsbDevice", it)
        }
        event.data = intent
    }
    PrinterManager.printerSystemExt.setDeviceEvent(event)
    PrinterManager.printerSystemExt.postEvent(event)
}

/**
 * Repeats the class choice in registerInsertPrinter, so the two must be changed together or names
 * will not match registered printers.
 */
private fun resolvePrinterName(usbPrinter: SdkUsbInfo):String {
    return if (usbPrinter.extraType == 0) {
        if (usbPrinter.protocolType == 0) PrintEscByUSB.NAME else PrintTscByUSB.NAME
    } else if (usbPrinter.protocolType == 0) PrintEscByUsb2Serial.NAME else PrintTscByUsb2Serial.NAME
}
