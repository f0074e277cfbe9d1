/*
 * Builds the window for dialog fragments that supply their own content view. The dialog has no
 * title, a transparent background and a dimmed backdrop. It is placed at the top center, offset
 * from the top by a dimension resource, and sized to width by height.
 */
package cn.valririo.www.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import cn.valririo.www.android_printer_setting.R
import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.utils.AndroidUtil

abstract class BaseDialogFragment : DialogFragment() {
    /**
     * Read from dimension resources when the fragment is constructed. Change width or height
     * before onCreateDialog runs, since setLayout reads them only there.
     */
    var width = AndroidUtil.getResDimen(PrinterConfig.app, R.dimen.pop_printer_setting_width)
    var height = AndroidUtil.getResDimen(PrinterConfig.app, R.dimen.dialog_height)
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        val window = dialog.window
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val wl = window.attributes
            window.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP)
            wl.y = AndroidUtil.getResDimen(requireActivity(), R.dimen.gen_top_height)
            window.attributes = wl

            // The back key cancels the dialog, but taps outside it do not.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(true)

            // The host activity's system UI visibility is copied onto the dialog while its window
            // is still non-focusable, and focusability is restored right after.
            window.decorView.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            window.setLayout(width, height)
        }
        return dialog
    }

    abstract override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
}
