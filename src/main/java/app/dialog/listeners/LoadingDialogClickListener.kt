/*
 * Click handler shared by two dialog kinds, chosen by kind. Kind 0 runs a StatusLoadingDialog's
 * optional callBack and then dismisses it. Any other kind cancels a CancelableTouchDialog, but
 * only when that dialog is enabled, showing and set to close on touch outside.
 */
package app.dialog.listeners

import android.app.Dialog
import android.content.res.TypedArray
import android.view.View
import app.dialog.CancelableTouchDialog
import cn.valririo.www.view.StatusLoadingDialog

class LoadingDialogClickListener(
    private val target: Dialog,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (target as StatusLoadingDialog).apply {
                    callBack?.invoke()
                    dismiss()
                }
            }

            else -> {
                (target as CancelableTouchDialog).run {
                    if (enabled && isShowing) {
                        // The windowCloseOnTouchOutside theme attribute is read only once and
                        // cached in cancelOnTouchOutside; it defaults to true when the theme
                        // leaves it unset.
                        if (!attrLoaded) {
                            val array: TypedArray =
                                context.obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
                            cancelOnTouchOutside = array.getBoolean(0, true)
                            array.recycle()
                            attrLoaded = true
                        }
                        if (cancelOnTouchOutside) {
                            cancel()
                        }
                    }
                }
            }
        }
    }
}
