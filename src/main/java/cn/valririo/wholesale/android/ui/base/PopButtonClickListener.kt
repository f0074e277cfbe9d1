/*
 * Click handler shared by two popups, chosen by type. TYPE_CANCEL closes a
 * PopSingleItemSelectorActivity with RESULT_CANCELED. Any other type treats the target as a
 * PopPrinterSettingEntry: it dismisses the dialog, copies its three checkboxes into PrinterConfig,
 * saves them through ManagerData, then runs the entry's backToPrePage callback.
 */
package cn.valririo.wholesale.android.ui.base

import android.app.Activity
import android.view.View

import cn.valririo.www.android_printer_setting.data.ManagerData
import cn.valririo.www.android_printer_setting.printer.PopPrinterSettingEntry
import cn.valririo.www.app.PrinterConfig

class PopButtonClickListener(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The target is cast to match the type, so a mismatched pair throws ClassCastException.
        when (type) {
            TYPE_CANCEL -> {
                val activity = target as PopSingleItemSelectorActivity
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
            else -> {
                val entry = target as PopPrinterSettingEntry
                // The checkbox values are read after the dismissal is requested, which relies on
                // binding still being non-null at that point.
                entry.dismissAllowingStateLoss()
                PrinterConfig.printAsImage = entry.binding!!.printAsImageCb.isChecked
                PrinterConfig.forcePrintAsImage = entry.binding!!.forcePrintAsImageCb.isChecked
                PrinterConfig.printImageUseNewCmd = entry.binding!!.printImageUseNewCmdCb.isChecked
                ManagerData.savePrintAsImage(PrinterConfig.printAsImage)
                ManagerData.saveForcePrintAsImage(PrinterConfig.forcePrintAsImage)
                ManagerData.savePrintImageUseNewCmd(PrinterConfig.printImageUseNewCmd)
                // Runs only after all three settings are saved.
                entry.backToPrePage.invoke()
            }
        }
    }

    companion object {
        const val TYPE_CANCEL = 0
    }
}
