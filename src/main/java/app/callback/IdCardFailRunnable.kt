/*
 * Reports an ID card read failure to the web page. It wraps the message in an IdCardResponse with
 * "error" as its second value, then calls the named JavaScript function with that response as
 * JSON.
 */
package app.callback

import cn.valririo.wholesale.android.ui.MainActivity
import cn.valririo.wholesale.android.util.GsonUtil
import cn.valririo.wholesale.android.vo.IdCardResponse
import cn.valririo.www.debug.D

class IdCardFailRunnable(
        private val msg: String?,
        private val callbackName: String?,
        private val activity: MainActivity
) : Runnable {
    override fun run() {
        D.out("chlll startRead onFail msg = ", msg)
        val result = IdCardResponse(msg, "error", null, null)
        // E.g. callbackName "onRead" gives javascript:onRead(<response JSON>).
        val script = "javascript:" + callbackName + "(" + GsonUtil.getInstance().toJson(result) + ")"
        D.out("chlll", "onFail script：", script)
        activity.binding.webview.evaluateJavascript(script, FailScriptCallback())
    }
}
