/*
 * Accepts a WebView script result and discards it.
 */
package app.callback

import android.webkit.ValueCallback

class NoOpJsCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
    }
}
