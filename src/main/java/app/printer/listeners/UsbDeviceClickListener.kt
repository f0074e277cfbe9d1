/*
 * Reacts to a tap in the USB device list. If the app already holds permission for the chosen
 * device, it connects at once through onPrinterConnected. Otherwise it asks UsbManager for
 * permission. The answer arrives later as a broadcast with ACTION_USB_PERMISSION, which this
 * listener does not handle itself.
 */
package app.printer.listeners

import android.app.PendingIntent
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import cn.valririo.www.android_printer_setting.printer.PopUsbPrinter
import cn.valririo.www.app.ACTION_USB_PERMISSION
import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.utils.showToast

/**
 * 点击USB打印机列表
 */
class UsbDeviceClickListener(val printer: PopUsbPrinter) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The list position indexes usbDevices directly, so the adapter's order must match that
        // list.
        val usbDevice = printer.usbDevices[position]
        val usbManager = printer.usbManager

        if (usbManager.hasPermission(usbDevice)) {
            printer.onPrinterConnected(usbDevice)
        } else {
            try {
                // Newer Android versions require a PendingIntent to declare mutability, so
                // FLAG_IMMUTABLE is passed here.
                val intent = PendingIntent.getBroadcast(PrinterConfig.app, 0, Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE)
                usbManager.requestPermission(usbDevice, intent)
            } catch (e: Exception) {
                e.printStackTrace()
                printer.showToast("USB授权失败！")
            }
        }
    }
}
