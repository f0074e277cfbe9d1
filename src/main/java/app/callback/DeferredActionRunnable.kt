/*
 * Runnable that performs a deferred UI action chosen by kind. Kind 0 shows a print failure toast
 * on the main activity; kind 1 shows a toast on the KDS printer popup and then closes it; other
 * kinds do nothing.
 */
package app.callback

import cn.valririo.wholesale.android.ui.MainActivity
import cn.valririo.www.android_printer_setting.printer.PopBakeKdsPrinter
import cn.valririo.www.utils.showToast

/**
 * kind 0 → MainActivity: Toast "打印失败"
 * kind 1 → PopBakeKdsPrinter: Toast "请先在云端新增裱花间" + dismissAllowingStateLoss
 */
class DeferredActionRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                activity.showToast("打印失败")
            }
            1 -> {
                val popKds = target as PopBakeKdsPrinter
                popKds.showToast("请先在云端新增裱花间")
                // Closing with state loss allowed lets this run after the host has saved its
                // state.
                popKds.dismissAllowingStateLoss()
            }
        }
    }
}
