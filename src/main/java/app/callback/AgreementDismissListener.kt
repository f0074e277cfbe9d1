/*
 * On click, dismisses the given agreement dialog first and then finishes the given activity; the
 * clicked view is ignored.
 */
package app.callback

import android.view.View
import cn.valririo.wholesale.android.ui.MainActivity
import cn.valririo.wholesale.android.ui.dialog.AgreementDialog

class AgreementDismissListener(private val dialog: AgreementDialog,
                               private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        activity.finish()
    }
}
