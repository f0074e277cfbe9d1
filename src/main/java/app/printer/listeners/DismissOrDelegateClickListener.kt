/*
 * Dismisses a PopCloudPrinter when the click carries type 0, and ignores every other type.
 */
package app.printer.listeners

import android.view.View
import cn.valririo.www.android_printer_setting.printer.PopCloudPrinter

/**
 * type 0 closes the PopCloudPrinter.
 */
class DismissOrDelegateClickListener(val type: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // The untyped target is cast here, so a non-PopCloudPrinter target with type 0 throws
            // ClassCastException.
            0 -> (target as PopCloudPrinter).dismissAllowingStateLoss()
        }
    }
}
