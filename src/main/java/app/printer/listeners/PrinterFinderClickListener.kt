/*
 * Handles the confirm click for two printer-finder dialogs. Type 0 simply dismisses the Bluetooth
 * dialog. Any other type treats the fragment as the USB finder: it dismisses it, then reports the
 * receipt-printer checkbox state through the dialog callback.
 */
package app.printer.listeners

import android.view.View
import cn.valririo.www.android_printer_setting.printer.PopBluetoothPrinter
import cn.valririo.www.android_printer_setting.printer.usb_printer.UsbPrinterFinderDialog
import cn.valririo.www.view.BaseDialogFragment

class PrinterFinderClickListener(val type: Int, val fragment: BaseDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val printer = fragment as PopBluetoothPrinter
                printer.dismissAllowingStateLoss()
            }

            else -> {
                val finder = fragment as UsbPrinterFinderDialog
                // A checked receipt-printer box leads to doPositiveClick with a null argument, and
                // an unchecked box leads to doNegativeClick.
                if (finder.binding!!.receiptPrinterCb.getIsChecked()) {
                    // Dismissing happens before the callback in both branches, so the callback
                    // runs after the dialog has been asked to close.
                    finder.dismissAllowingStateLoss()
                    finder.dialogCallBack.doPositiveClick(null)
                } else {
                    finder.dismissAllowingStateLoss()
                    finder.dialogCallBack.doNegativeClick()
                }
            }
        }
    }
}
