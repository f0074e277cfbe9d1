/*
 * Shows a non-cancelable, titleless message dialog whose text can be replaced at any time. On each
 * start it is sized to 80% of the screen width and pinned top-center at an offset, and
 * updateAndDismiss swaps the text and then closes the dialog after a delay.
 */
package cn.valririo.www.view

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.annotation.StringRes
import cn.valririo.www.android_printer_setting.R
import cn.valririo.www.utils.AndroidUtil

class LoadingDialog(context: Context):Dialog(context) {
    lateinit var loadingText: TextView


    init {
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_loading)
        loadingText = findViewById(R.id.msg_tv)
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onStart() {
        super.onStart()
        window?.run {
            // On a 1080 px wide screen this gives 864 px, while the height wraps the message.
            setLayout((context.resources.displayMetrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            layoutParams.y = AndroidUtil.getResDimen(context, R.dimen.gen_top)
            attributes = layoutParams
        }
    }

    /**
     * 更新并消失
     */
    fun updateAndDismiss(text: String, delay: Long = 1000) {
        updateLoadingText(text)
        // Posted to the main looper, so dismiss runs on the UI thread after delay milliseconds,
        // 1000 by default.
        Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, delay)
    }

    /**
     * 修改取与显示文字
     * updateLoadingText - Updates the text with the specified resource text
     *
     * @param textRes        The string resource ID
     */
    fun updateLoadingText(@StringRes textRes: Int) {
        loadingText.setText(textRes)
    }

    /**
     * 修改取与显示文字
     * updateLoadingText - Updates the text of LoadingDialog
     *
     * @param text the message to show
     */
    fun updateLoadingText(text: String) {
        this.loadingText.text = text
    }

    companion object {
        /**
         * 0
         */
        const val ZERO_VALUE = 0
    }
}
