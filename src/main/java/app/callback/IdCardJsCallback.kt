/*
 * Runnable that hands an ID card read on the native side to the activity's WebView by calling a
 * page JavaScript function with a success response holding the card's name and id.
 */
package app.callback

import cn.valririo.wholesale.android.ui.MainActivity
import cn.valririo.wholesale.android.util.GsonUtil
import cn.valririo.wholesale.android.vo.IdCard
import cn.valririo.wholesale.android.vo.IdCardResponse
import cn.valririo.www.debug.D

class IdCardJsCallback(
    val idCard: IdCard,
    val callbackName: String,
    val activity: MainActivity
) : Runnable {
    public override fun run() {
        D.out("chlll", "身份证号：", this.idCard.toString())
        val idCardResponse =
            IdCardResponse(null, "success", this.idCard.peopleName, this.idCard.id)
        // For callbackName onCard this gives javascript:onCard({...}), with the serialized
        // response as the only argument.
        val script = "javascript:${this.callbackName}(${
            GsonUtil.getInstance().toJson(idCardResponse)
        })"
        D.out("chlll", "onSucces script：", script)
        this.activity.binding.webview.evaluateJavascript(script, JsEvaluateCallback())
    }
}
