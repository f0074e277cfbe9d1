/*
 * Reacts to the app's own USB permission result broadcast and to the system's attach and detach
 * broadcasts. A granted printer gets a toast and, when have2Register is true, is registered. A
 * denied printer gets a toast and a type 4 event, and the callback runs in both cases. Attach and
 * detach are first handed to checkUsb and then announced with a device 20 event, whatever kind of
 * device it was.
 */
package cn.valririo.www.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Parcelable

import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.otto.DeviceEvent
import cn.valririo.www.valririo_printer_base.R
import cn.valririo.www.service.`fun`.PrinterManager

/**
 * afterPermissionGot runs for every device in a permission broadcast, granted or not, and for
 * non-printers too. With have2Register false, registration is left to that callback.
 */
class UsbReceiver(
        val afterPermissionGot: (usbDevice: UsbDevice) -> Unit, private val have2Register: Boolean = true) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        PrinterManager.printerLogExt.offerLog("收到系统广播：$intent")
        if ("cn.valririo.www.action.USB_PERMISSION" == action) {
            //获取usb对象
            synchronized(this) {
                // A missing or non-UsbDevice extra yields null, and the whole broadcast is then
                // ignored.
                val usbDevice = intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as? UsbDevice
                PrinterManager.printerLogExt.out("UsbReceiver onReceive usbDevice = $usbDevice")
                usbDevice?.let {
                    // A false grant extra still counts as success when UsbManager already reports
                    // permission for the device.
                    if (intent.getBooleanExtra(
                                    UsbManager.EXTRA_PERMISSION_GRANTED, false) || hasPermission(it)
                    ) {
                        //授权成功
                        PrinterManager.printerLogExt.out("UsbReceiver usbDevice = $it" + "授权成功")
                        if (UsbUtil.isPrinter(it)) {
                            PrinterManager.printerSystemExt.toastEvent(PrinterConfig.app.getString(R.string.printer_permise_success))
                            if (have2Register) {
                                registerInsertPrinter(context, it)
                            }
                        }
                        afterPermissionGot.invoke(it)
                    } else {
                        if (UsbUtil.isPrinter(it)) {
                            PrinterManager.printerSystemExt.toastEvent(PrinterConfig.app.getString(R.string.printer_not_found))
                            setDeviceEvent(null, it, 4)
                        }
                        afterPermissionGot.invoke(it)
                    }
                }
            }
        } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED == action) {
            // checkUsb runs synchronously before the event goes out, so insert handling and its
            // own events happen first.
            val usbDevice = intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as? UsbDevice
            usbDevice?.let {
                PrinterManager.printerLogExt.offerLog("productId = ${it.productId},vendorId = ${it.vendorId}")
                checkUsb(usbDevice, 11)
                val event = DeviceEvent()
                event.device = 20
                event.type = 11
                PrinterManager.printerSystemExt.setDeviceEvent(event)
                PrinterManager.printerSystemExt.postEvent(event)
            }
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
            // The delayed unregister that checkUsb schedules runs about 2000 ms after this device
            // 20 detach event has already been posted.
            val usbDevice = intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as? UsbDevice
            usbDevice?.let {
                PrinterManager.printerLogExt.offerLog("productId = ${it.productId},vendorId = ${it.vendorId}")
                checkUsb(usbDevice, 12)
                val event = DeviceEvent()
                event.device = 20
                event.type = 12
                PrinterManager.printerSystemExt.setDeviceEvent(event)
                PrinterManager.printerSystemExt.postEvent(event)
            }
        }
    }
}
