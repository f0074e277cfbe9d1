package app.callback

import cn.valririo.wholesale.android.ui.MainActivity
import cn.valririo.www.utils.showToast
import cn.valririo.www.view.StatusLoadingDialog
import com.google.android.material.search.b0_2
import com.google.android.material.search.z_2
import com.journeyapps.barcodescanner.CameraPreview

/**
 * kind 0 → MainActivity: showToast "打印失败，打印内容为空！"
 * kind 1 → StatusLoadingDialog.dismiss()
 * kind 2 → com.google.android.material.search.b0_2: setTranslation + animate
 * other kind → CameraPreview.c: CameraPreview.a(outer instance)
 */
class MultiActionRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                showToast(activity, "打印失败，打印内容为空！")
            }
            1 -> {
                val dialog = target as StatusLoadingDialog
                dialog.dismiss()
            }
            2 -> {
                val host = target as b0_2
                host.c.run { translationY = height.toFloat() }
                val set = host.g(true)
                set.addListener(z_2(host))
                set.start()
            }
            else -> {
                val refresher = target as CameraPreview.c
                CameraPreview.a(refresher.`this$0`)
            }
        }
    }
}
