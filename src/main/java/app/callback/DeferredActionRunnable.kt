package app.callback

import cn.valririo.wholesale.android.ui.MainActivity
import cn.valririo.www.android_printer_setting.printer.PopBakeKdsPrinter
import cn.valririo.www.utils.showToast
import com.google.android.material.search.b0_2
import com.google.android.material.search.x

/**
 * kind 0 → MainActivity: Toast "打印失败"
 * kind 1 → PopBakeKdsPrinter: Toast "请先在云端新增裱花间" + dismissAllowingStateLoss
 * kind 2 → b0_2: 以 x 为监听启动 c(true) 的 Animator
 */
class DeferredActionRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                showToast(activity, "打印失败")
            }
            1 -> {
                val popKds = target as PopBakeKdsPrinter
                showToast(popKds, "请先在云端新增裱花间")
                popKds.dismissAllowingStateLoss()
            }
            else -> {
                val host = target as b0_2
                val set = host.c(true)
                set.addListener(x(host))
                set.start()
            }
        }
    }
}
