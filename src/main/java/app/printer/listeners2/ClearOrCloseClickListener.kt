/*
 * Closes a UsbPrinterFinderDialog on click. It dismisses the dialog with state loss allowed, so a
 * click after the state is saved does not throw, and then notifies dialogCallBack.closeClick.
 */
package app.printer.listeners2

import android.view.View
import cn.valririo.www.android_printer_setting.printer.usb_printer.UsbPrinterFinderDialog

class ClearOrCloseClickListener : View.OnClickListener {

    private val type: Int
    private val target: Any

    constructor(type: Int, target: Any) {
        this.type = type
        this.target = target
    }

    override fun onClick(view: View) {
        // Type 0 needs a UsbPrinterFinderDialog target; other types do nothing.
        when (type) {
            0 -> {
                // If a type-0 listener was built with any other target, this cast throws a
                // ClassCastException.
                val dialog = target as UsbPrinterFinderDialog
                dialog.dismissAllowingStateLoss()
                dialog.dialogCallBack.closeClick()
            }

            else -> {}
        }
    }
}
