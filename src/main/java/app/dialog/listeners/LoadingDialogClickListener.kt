package app.dialog.listeners

import android.app.Dialog
import android.view.View
import cn.valririo.www.view.StatusLoadingDialog

class LoadingDialogClickListener(
    private val target: Dialog,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Kind 0 needs a StatusLoadingDialog, or the cast throws.
        when (kind) {
            0 -> {
                (target as StatusLoadingDialog).apply {
                    // The callback runs before dismissal and is skipped when null.
                    callBack?.invoke()
                    dismiss()
                }
            }
        }
    }
}
