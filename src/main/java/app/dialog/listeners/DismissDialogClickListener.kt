/*
 * Click listener that dismisses the StatusLoadingDialog given to its constructor, whichever view
 * was clicked.
 */
package app.dialog.listeners

import android.view.View
import cn.valririo.www.view.StatusLoadingDialog

class DismissDialogClickListener(
    private val dialog: StatusLoadingDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.apply {
            dismiss()
        }
    }
}
