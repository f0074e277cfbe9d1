/*
 * Runnable whose type field picks one of two jobs. Type 0 handles a tapped push notification. If
 * MainActivity is alive, the app is brought forward and the message is posted on the event bus.
 * Otherwise MainActivity is started with the message as an extra. Either way the notification
 * activity then finishes. Any other type shows a printer test failure on the PopCloudPrinter's
 * loading dialog.
 */
package app.callback

import android.content.Intent
import cn.valririo.wholesale.android.otto.BusProvider
import cn.valririo.wholesale.android.otto.HandleClickNotificationEvent
import cn.valririo.wholesale.android.ui.MainActivity
import cn.valririo.wholesale.android.ui.MfrMessageActivity
import cn.valririo.wholesale.android.util.GsonUtil
import cn.valririo.wholesale.android.util.startLauncherToForeground
import cn.valririo.www.android_printer_setting.printer.PopCloudPrinter
import com.umeng.message.entity.UMessage

/**
 * With type 0, target must be an MfrMessageActivity and message a nullable UMessage. Any other
 * type expects a PopCloudPrinter and a nullable error string.
 */
class NotificationOrPrinterTask(val type: Int, val target: Any, val message: Any?) :
    Runnable {
    public override fun run() {
        when (this.type) {
            0 -> {
                val activity: MfrMessageActivity = this.target as MfrMessageActivity
                val push: UMessage? = this.message as UMessage?
                if (MainActivity.isMainActivityExists()) {
                    try {
                        // A failure to bring the launcher forward is ignored, so the bus post and
                        // finish still run.
                        startLauncherToForeground(activity)
                    } catch (ignored: Exception) {
                    }
                    BusProvider.getInstance()
                        .post(HandleClickNotificationEvent(GsonUtil.getInstance().toJson(push)))
                } else {
                    val intent = Intent(activity, MainActivity::class.java)
                    // A null push starts MainActivity without the PUSH extra.
                    if (push != null) intent.putExtra("PUSH", GsonUtil.getInstance().toJson(push))
                    activity.startActivity(intent)
                }
                activity.finish()
            }

            else -> {
                val cloudPrinter: PopCloudPrinter = this.target as PopCloudPrinter
                val errorMsg: String? = this.message as String?
                val loadingDialog = cloudPrinter.loadingDialog
                if (loadingDialog != null) {
                    // A null error message falls back to the fixed failure text; when there is no
                    // dialog, nothing is shown.
                    loadingDialog
                        .setError(if (errorMsg == null) "打印机测试失败" else errorMsg)
                }
            }
        }
    }
}
