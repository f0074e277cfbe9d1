/*
 * Keeps the print-as-image checkbox and its dependent force option consistent with the toggled
 * state.
 */
package app.printer.listeners

import android.widget.CompoundButton
import cn.valririo.www.android_printer_setting.printer.PopPrinterSettingEntry

class PrintAsImageCheckListener(val entry: PopPrinterSettingEntry) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        entry.binding!!.printAsImageCb.setChecked(isChecked)
        // Turning off print-as-image also clears force-print-as-image, so the forced option can
        // never stay checked while the option it depends on is off.
        if (!isChecked) {
            entry.binding!!.forcePrintAsImageCb.setChecked(false)
        }
        // The force checkbox and its container are enabled only while print-as-image is checked.
        entry.binding!!.forcePrintAsImageCb.isEnabled = isChecked
        entry.binding!!.forcePrintAsImageLl.isEnabled = isChecked
    }
}
