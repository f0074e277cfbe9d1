package app.callback

import android.util.Log
import cn.valririo.wholesale.android.otto.HandleClickNotificationEvent
import cn.valririo.wholesale.android.ui.MainActivity
import com.journeyapps.barcodescanner.camera.CameraInstance
import com.journeyapps.barcodescanner.camera.CameraParametersCallback

/**
 * kind 0 → MainActivity.onHandleClickNotification runnable
 * other kind → CameraInstance: changeCameraParameters(callback)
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
            else -> {
                val instance = event as CameraInstance
                val cb = activity as CameraParametersCallback
                instance.c.changeCameraParameters(cb)
            }
        }
    }
}
