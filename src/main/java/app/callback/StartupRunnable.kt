/*
 * Deferred startup action on the main activity. Kind 0 shows the unknown download address toast.
 * Any other kind posts the activity intent's PUSH extra on the event bus as a notification click
 * event; the content is null if the extra is absent.
 */
package app.callback

import cn.valririo.wholesale.android.otto.BusProvider
import cn.valririo.wholesale.android.otto.HandleClickNotificationEvent
import cn.valririo.wholesale.android.ui.MainActivity
import cn.valririo.www.utils.showToast

/**
 * kind 0 → showToast("下载地址未知，无法下载")
 * other kind → 将 intent 中的 "PUSH" 内容作为 HandleClickNotificationEvent 发送
 */
class StartupRunnable(
        private val activity: MainActivity,
        private val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 0) {
            activity.showToast("下载地址未知，无法下载")
        } else {
            BusProvider.getInstance().post(HandleClickNotificationEvent(activity.intent.getStringExtra("PUSH")))
        }
    }
}
