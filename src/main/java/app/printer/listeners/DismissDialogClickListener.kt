/*
 * Closes a dialog fragment on click, casting it by type code: 0 means PopBakeKdsPrinter and any
 * other code means PopValueSelector. Passing a mismatched fragment throws ClassCastException.
 */
package app.printer.listeners

import android.view.View
import cn.valririo.www.android_printer_setting.printer.PopBakeKdsPrinter
import cn.valririo.www.view.BaseDialogFragment
import cn.valririo.www.view.PopValueSelector

class DismissDialogClickListener(val type: Int, val fragment: BaseDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (fragment as PopBakeKdsPrinter).dismissAllowingStateLoss()
            }

            else -> {
                (fragment as PopValueSelector).dismissAllowingStateLoss()
            }
        }
    }
}
