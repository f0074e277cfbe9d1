/*
 * Mirror of the label listener with the roles swapped. The receipt box takes isChecked, the label
 * box always gets the opposite, and the binding must be non-null.
 */
package app.printer.listeners2

import android.widget.CompoundButton
import cn.valririo.www.android_printer_setting.printer.usb_printer.UsbPrinterFinderDialog

class ReceiptFirstCheckListener(private val dialog: UsbPrinterFinderDialog) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // 更換背景顏色
        dialog.binding!!.receiptPrinterCb.isActivated = isChecked
        dialog.binding!!.labelPrinterCb.isActivated = !isChecked
        // 紀錄當前打印機的選擇
        dialog.binding!!.receiptPrinterCb.setIsChecked(isChecked)
        dialog.binding!!.labelPrinterCb.setIsChecked(!isChecked)
    }

}
