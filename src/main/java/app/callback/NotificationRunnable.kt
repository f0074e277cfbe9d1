package app.callback

import android.util.Log
import cn.valririo.wholesale.android.otto.HandleClickNotificationEvent
import cn.valririo.wholesale.android.ui.MainActivity

/**
 * kind 0 → MainActivity.onHandleClickNotification runnable
 */
class NotificationRunnable(
        private val kind: Int,
        private val event: Any,
        private val activity: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val ev = event as HandleClickNotificationEvent
                val act = activity as MainActivity
                Log.e("chlll", "onHandleClickNotification =" + ev.notificationContent)
                act.binding.webview.evaluateJavascript("javascript:handle_click_notification("
                        + ev.notificationContent + ")", NoOpJsCallback())
            }
        }
    }
}
