/*
 * Runnable for the main activity chosen by kind. Kind 0 renders the print web view to a bitmap,
 * queues it as an image print job and clears the activity's busy flag. Any other kind shows a
 * toast saying the download address is unknown.
 */
package app.callback

import cn.valririo.wholesale.android.hardware.print.`object`.ImagePrintJob
import cn.valririo.wholesale.android.ui.MainActivity
import cn.valririo.wholesale.android.util.webViewToBitmap
import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.utils.showToast

/**
 * kind 0 → MainActivity: capture webview bitmap + offer print job
 * other kind → MainActivity: showToast "下载地址未知，无法下载"
 */
class PrintRunnable(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // If the print web view is null, nothing is queued and printWebviewBusy is left
                // unchanged.
                if (activity.binding.printWebview != null) {
                    val printerImg = webViewToBitmap(activity.binding.printWebview)
                    PrinterConfig.printerManager.offerPrintJob(ImagePrintJob(printerImg))
                    activity.printWebviewBusy = false
                }
            }
            else -> activity.showToast("下载地址未知，无法下载")
        }
    }
}
