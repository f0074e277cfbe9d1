/*
 * Writes each WebView script result to the debug log, labelled onFail.
 */
package app.callback

import android.webkit.ValueCallback
import cn.valririo.www.debug.D

class FailScriptCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        D.out("chlll", "onFail value：", value)
    }
}
