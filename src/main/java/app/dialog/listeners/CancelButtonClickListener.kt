/*
 * Closes the warning dialog fragment first, then reports a negative click to its callback, if one
 * is set.
 */
package app.dialog.listeners

import android.view.View
import cn.valririo.www.view.SimpleWarningDialogFragment

class CancelButtonClickListener(private val fragment: SimpleWarningDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
        fragment.dialogCallBack?.doNegativeClick()
    }
}
