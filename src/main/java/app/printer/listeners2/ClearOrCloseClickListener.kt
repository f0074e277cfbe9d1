package app.printer.listeners2

import android.view.View
import cn.valririo.www.android_printer_setting.printer.usb_printer.UsbPrinterFinderDialog
import com.google.android.material.textfield.d

class ClearOrCloseClickListener : View.OnClickListener {

    private val type: Int
    private val target: Any

    constructor(type: Int, target: Any) {
        this.type = type
        this.target = target
    }

    override fun onClick(view: View) {
        // Type 0 needs a UsbPrinterFinderDialog target; any other type casts target to d, so a
        // mismatched pair throws.
        when (type) {
            0 -> {
                val dialog = target as UsbPrinterFinderDialog
                // Dismissing with state loss allowed avoids a throw after state is saved; the
                // close callback runs afterwards.
                dialog.dismissAllowingStateLoss()
                dialog.dialogCallBack.closeClick()
            }

            else -> {
                val textInputLayout = target as d
                val editText = textInputLayout.i
                if (editText != null) {
                    val text = editText.text
                    if (text != null) {
                        text.clear()
                    }
                    textInputLayout.q()
                }
            }
        }
    }
}
