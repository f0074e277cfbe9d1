/*
 * Passes a clicked notification's content to the web page by calling its handle_click_notification
 * function. Text that Gson parses as JSON goes through as that value. Text that fails to parse is
 * wrapped as a JSON string, so the page gets a string instead of broken script.
 */
package app.callback

import android.util.Log
import cn.valririo.wholesale.android.otto.HandleClickNotificationEvent
import cn.valririo.wholesale.android.ui.MainActivity
import cn.valririo.wholesale.android.util.GsonUtil
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive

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
                // JSON goes to the page as its value, any other text as a string
                val content = try {
                    // Gson returns null for null content, and null serializes as null, so the page
                    // then receives null.
                    GsonUtil.getInstance().fromJson(event.notificationContent, JsonElement::class.java)
                } catch (e: JsonParseException) {
                    // E.g. {"id":1} arrives as an object, while text that is not valid JSON
                    // arrives as a quoted, escaped string.
                    JsonPrimitive(event.notificationContent)
                }
                activity.binding.webview.evaluateJavascript("javascript:handle_click_notification("
                        + GsonUtil.getInstance().toJson(content) + ")", NoOpJsCallback())
            }
        }
    }
}
