/*
 * Makes the label printer box win: checking it activates and checks the label box and clears the
 * receipt box, while unchecking does the reverse. The binding must be non-null.
 */
package app.printer.listeners2

import android.widget.CompoundButton
import cn.valririo.www.android_printer_setting.printer.usb_printer.UsbPrinterFinderDialog

class LabelFirstCheckListener(private val dialog: UsbPrinterFinderDialog) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // 更換背景顏色
        dialog.binding!!.labelPrinterCb.isActivated = isChecked
        dialog.binding!!.receiptPrinterCb.isActivated = !isChecked
        // 紀錄當前打印機的選擇
        dialog.binding!!.labelPrinterCb.setIsChecked(isChecked)
        dialog.binding!!.receiptPrinterCb.setIsChecked(!isChecked)
    }

}
