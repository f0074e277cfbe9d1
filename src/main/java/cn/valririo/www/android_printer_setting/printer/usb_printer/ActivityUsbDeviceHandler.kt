/*
 * Shows a dialog asking how to register a newly attached USB printer, keeping a single shared
 * dialog reference so that repeat calls do not stack dialogs. The callback connects the dialog's
 * buttons to the caller: closing adds the device to ignoreUsbDevices and reports nulls, while the
 * other two paths register the device through addPrinter and pass the result on.
 */
package cn.valririo.www.android_printer_setting.printer.usb_printer

import android.content.Intent
import android.hardware.usb.UsbDevice
import androidx.fragment.app.FragmentActivity
import cn.valririo.www.mo.SdkUsbInfo
import cn.valririo.www.utils.addPrinter
import cn.valririo.www.utils.ignoreUsbDevices
import cn.valririo.www.utils.show
import cn.valririo.www.view.DialogCallBack

/**
 * This is top-level state, so it is shared by every activity that calls showAddPrinter and holds
 * the most recently created dialog.
 */
var usbPrinterFinderDialog: UsbPrinterFinderDialog? = null

fun FragmentActivity.showAddPrinter(
    insertPrinter: UsbDevice,
    supportDeviceTypes: Array<Int>? = null,
    afterPrinterAdded: (usbDevice: UsbDevice?, sdkUsbInfo: SdkUsbInfo?) -> Unit //关闭，添加后，不再添加
) {
    // The function returns early while the previous dialog is still attached and not being
    // removed, so a second insert event does not open another dialog.
    if (usbPrinterFinderDialog?.isAdded == true && !usbPrinterFinderDialog?.isRemoving!!) {
        return
    }
    usbPrinterFinderDialog = UsbPrinterFinderDialog.newInstance(insertPrinter)
    if (supportDeviceTypes != null) usbPrinterFinderDialog!!.supportDeviceTypes = supportDeviceTypes
    usbPrinterFinderDialog!!.dialogCallBack = object : DialogCallBack {
        override fun closeClick() {
            ignoreUsbDevices.add(insertPrinter)
            afterPrinterAdded(null, null)
        }

        override fun doPositiveClick(data: Intent?) {
            // The positive path passes 0 to addPrinter and the negative path passes 1, and both
            // hand the resulting SdkUsbInfo to the caller.
            afterPrinterAdded(insertPrinter, addPrinter(insertPrinter, 0))
        }

        override fun doNegativeClick() {
            afterPrinterAdded(insertPrinter, addPrinter(insertPrinter, 1))
        }
    }
    usbPrinterFinderDialog!!.show(this)
}
