package app.callback

import android.util.Log
import cn.valririo.wholesale.android.otto.HandleClickNotificationEvent
import cn.valririo.wholesale.android.ui.MainActivity

/**
 * kind 0 → MainActivity.onHandleClickNotification runnable
 */
class NotificationRunnable(
        private val kind: Int,
        private val event: HandleClickNotificationEvent,
        private val activity: MainActivity
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                Log.e("chlll", "onHandleClickNotification =" + event.notificationContent)
                activity.binding.webview.evaluateJavascript("javascript:handle_click_notification("
                        + event.notificationContent + ")", NoOpJsCallback())
            }
        }
    }
}
