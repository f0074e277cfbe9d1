/*
 * Shows the soft keyboard for a View passed as target when tag is 0; other tags do nothing.
 */
package app.tasks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class DispatchRunnable(private val tag: Int, private val target: Any) : Runnable {
    override fun run() {
        when (tag) {
            0 -> {
                (target as View).apply {
                    // The input method service comes from the view's own context.
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(this, 0)
                }
            }
        }
    }
}
