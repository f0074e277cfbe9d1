package app.printer.listeners

import android.view.View
import cn.valririo.www.android_printer_setting.printer.PopCloudPrinter
import com.google.android.material.textfield.l_2

/**
 * type 0 closes the PopCloudPrinter; any other type calls u() on target as l_2.
 */
class DismissOrDelegateClickListener(val type: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as PopCloudPrinter).dismissAllowingStateLoss()

            else -> (target as l_2).u()
        }
    }
}
