/*
 * Configures the Umeng push agent and installs a notification click handler that passes clicks to
 * the app's event bus. For custom-action, launch-app and open-activity clicks, the handler first
 * runs the library's default behaviour and then posts a HandleClickNotificationEvent carrying the
 * message serialized to JSON. Dismissals are only logged.
 */
package cn.valririo.wholesale.android.util

import android.content.Context
import android.util.Log

import cn.valririo.wholesale.android.otto.BusProvider
import cn.valririo.wholesale.android.otto.HandleClickNotificationEvent

import com.umeng.message.PushAgent
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage

fun pushSetting(api: PushAgent) {
    api.setDisplayNotificationNumber(0)
    // The package name is fixed as a literal here, so it must be kept in step with the app's
    // package.
    api.setResourcePackageName("cn.valririo.wholesale.android")
    // With true, notifications are shown even while the app is in the foreground.
    api.setNotificationOnForeground(true)
    api.setNotificationClickHandler(object : UmengNotificationClickHandler() {
        override fun dealWithCustomAction(context: Context, msg: UMessage) {
            super.dealWithCustomAction(context, msg)
            Log.e("chllll", "dealWithCustomAction== " + GsonUtil.instance.toJson(msg))
            // Subscribers receive the whole UMessage as a JSON string and must parse it
            // themselves.
            BusProvider.getInstance().post(
                HandleClickNotificationEvent(
                    GsonUtil.instance.toJson(msg)
                )
            )
        }

        override fun dismissNotification(context: Context, msg: UMessage) {
            super.dismissNotification(context, msg)
            Log.e("chllll", "dismissNotification== " + GsonUtil.instance.toJson(msg))
        }

        override fun launchApp(context: Context, msg: UMessage) {
            super.launchApp(context, msg)
            Log.e("chllll", "launchApp== " + GsonUtil.instance.toJson(msg))
            BusProvider.getInstance().post(
                HandleClickNotificationEvent(
                    GsonUtil.instance.toJson(msg)
                )
            )
        }

        override fun openActivity(context: Context, msg: UMessage) {
            super.openActivity(context, msg)
            Log.e("chllll", "openActivity== " + GsonUtil.instance.toJson(msg))
            BusProvider.getInstance().post(
                HandleClickNotificationEvent(
                    GsonUtil.instance.toJson(msg)
                )
            )
        }
    })
}
