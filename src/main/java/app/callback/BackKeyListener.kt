/*
 * Dialog key listener that finishes the activity when the back key goes down.
 */
package app.callback

import android.content.DialogInterface
import android.view.KeyEvent
import cn.valririo.wholesale.android.ui.MainActivity

class BackKeyListener(private val activity: MainActivity) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_DOWN) activity.finish()
        // Returning true for every key, back or not, stops the dialog from handling any key
        // itself, including its own back dismissal.
        return true
    }
}
