/*
 * Runnable that performs one of two UI actions chosen by kind: 0 shows a print failure toast on
 * the main activity, and 1 dismisses a loading dialog. Other kinds do nothing, and target must
 * match the type its kind expects.
 */
package app.callback

import cn.valririo.wholesale.android.ui.MainActivity
import cn.valririo.www.utils.showToast
import cn.valririo.www.view.StatusLoadingDialog

/**
 * kind 0 → MainActivity: showToast "打印失败，打印内容为空！"
 * kind 1 → StatusLoadingDialog.dismiss()
 */
class MultiActionRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                activity.showToast("打印失败，打印内容为空！")
            }
            1 -> {
                val dialog = target as StatusLoadingDialog
                dialog.dismiss()
            }
        }
    }
}
