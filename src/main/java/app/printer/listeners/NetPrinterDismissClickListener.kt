/*
 * Dismisses the given PopNetPrinter dialog on click, even if its state is already saved.
 */
package app.printer.listeners

import android.view.View
import cn.valririo.www.android_printer_setting.printer.PopNetPrinter

class NetPrinterDismissClickListener(val printer: PopNetPrinter) : View.OnClickListener {
    override fun onClick(v: View) {
        printer.dismissAllowingStateLoss()
    }
}
