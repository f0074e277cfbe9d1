/*
 * Sets an error on the printer's loading dialog, if one exists, using the given message or a fixed
 * fallback text.
 */
package app.printer.listeners

import cn.valririo.www.android_printer_setting.printer.PopCloudPrinter

class CloudPrinterErrorRunnable(val printer: PopCloudPrinter, val message: String?) : Runnable {
    override fun run() {
        printer.loadingDialog?.setError(message ?: "接口出现错误")
    }
}
