/*
 * Writes each WebView script result to the debug log, labelled as success.
 */
package app.callback

import android.webkit.ValueCallback
import cn.valririo.www.debug.D

class JsEvaluateCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        D.out("chlll", "onSucces value：", value)
    }
}
