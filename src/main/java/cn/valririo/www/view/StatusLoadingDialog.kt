/*
 * Shows a dialog that cannot be cancelled by the user and reports one of four states: loading,
 * success, error or warning. Each public setter first stores the new status and then calls
 * applyStatus. That call cancels any pending success auto-close, sets the message and toggles the
 * spinner, icon and buttons. Error and warning then call showActionButton, which alone decides
 * whether the action button is visible in those states. The action button runs whatever callback
 * was stored last, and onStart pins the window to the top of the screen.
 */
package cn.valririo.www.view

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import cn.valririo.www.android_printer_setting.R
import cn.valririo.www.utils.AndroidUtil

class StatusLoadingDialog(context: Context) : Dialog(context) {

    private lateinit var progressBar: ProgressBar
    private lateinit var statusIcon: ImageView
    private lateinit var loadingText: TextView
    private lateinit var actionButton: Button
    private lateinit var closeButton: Button
    /**
     * applyStatus reads this to choose which views to show, so each setter assigns it before
     * calling applyStatus.
     */
    private var status: Status = Status.LOADING
    private var pendingAction: (() -> Unit)? = null
    /**
     * successDismiss is one fixed Runnable, so applyStatus can remove the exact instance that
     * setSuccess posted; a fresh lambda on each call could not be cancelled this way.
     */
    private val dismissHandler = Handler(Looper.getMainLooper())
    private val successDismiss = Runnable { dismiss() }

    companion object {
        const val DEFAULT_STATE =0
    }


    init {
        // 初始化布局
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_loading_status)

        progressBar = findViewById(R.id.progress_bar)
        statusIcon = findViewById(R.id.iv_status_icon)
        loadingText = findViewById(R.id.tv_loading_text)
        actionButton = findViewById(R.id.btn_action)
        closeButton = findViewById(R.id.btn_close)

        // The callback is looked up when the button is clicked, so each setError or setWarning
        // call replaces what it does; when the slot is null the click does nothing.
        actionButton.setOnClickListener { pendingAction?.invoke() }

        closeButton.setOnClickListener { dismiss() }

        // Back press and outside taps do not close the dialog; the loading state shows no close
        // button, so only code can dismiss it then.
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    enum class Status {
        LOADING, SUCCESS, ERROR, WARNING
    }

    /**
     * 设置加载状态
     */
    fun setLoading(text: String = "加载中...") {
        status = Status.LOADING
        applyStatus(text)
    }

    /**
     * 设置成功状态
     * @param text 成功提示文本
     * @param autoDismiss 是否自动关闭
     * @param dismissDelay 自动关闭延迟(毫秒)
     */
    fun setSuccess(
        text: String = "操作成功！",
        autoDismiss: Boolean = true,
        dismissDelay: Long = 1500
    ) {
        status = Status.SUCCESS
        applyStatus(text)

        if (autoDismiss) {
            // Fires on the main thread after dismissDelay (1500 ms by default). A later state
            // change removes it before it fires.
            dismissHandler.postDelayed(successDismiss, dismissDelay)
        }
    }

    /**
     * 设置错误状态
     * @param text 错误提示文本
     * @param showRetry 是否显示重试按钮
     * @param retryText 重试按钮文本
     * @param onRetry 重试回调
     */
    fun setError(
        text: String = "操作失败",
        showRetry: Boolean = false,
        retryText: String = "重试",
        onRetry: (() -> Unit)? = null
    ) {
        status = Status.ERROR
        applyStatus(text)
        showActionButton(showRetry, retryText, onRetry)
    }

    /**
     * 设置警告状态
     * @param text 警告提示文本
     * @param showAction 是否显示操作按钮
     * @param actionText 操作按钮文本
     * @param onAction 操作回调
     */
    fun setWarning(
        text: String = "警告",
        showAction: Boolean = false,
        actionText: String = "继续",
        onAction: (() -> Unit)? = null
    ) {
        status = Status.WARNING
        applyStatus(text)
        showActionButton(showAction, actionText, onAction)
    }

    private fun applyStatus(text: String) {
        dismissHandler.removeCallbacks(successDismiss)
        loadingText.text = text

        // ERROR and WARNING leave actionButton untouched here; their setters call showActionButton
        // right after, and that call sets its visibility.
        when (status) {
            Status.LOADING -> {
                progressBar.visibility = View.VISIBLE
                statusIcon.visibility = View.GONE
                actionButton.visibility = View.GONE
                closeButton.visibility = View.GONE
            }
            Status.SUCCESS -> {
                progressBar.visibility = View.GONE
                statusIcon.visibility = View.VISIBLE
                statusIcon.setImageResource(R.drawable.ic_success)
                actionButton.visibility = View.GONE
                closeButton.visibility = View.VISIBLE
                closeButton.text = "关闭"
            }
            Status.ERROR -> {
                progressBar.visibility = View.GONE
                statusIcon.visibility = View.VISIBLE
                statusIcon.setImageResource(R.drawable.ic_error)
                closeButton.visibility = View.VISIBLE
                closeButton.text = "取消"
            }
            Status.WARNING -> {
                progressBar.visibility = View.GONE
                statusIcon.visibility = View.VISIBLE
                statusIcon.setImageResource(R.drawable.ic_warning)
                closeButton.visibility = View.VISIBLE
                closeButton.text = "取消"
            }
        }
    }

    /**
     * When show is false the stored callback is cleared, so a retry left over from an earlier
     * error cannot run through the hidden button.
     */
    private fun showActionButton(show: Boolean, text: String, action: (() -> Unit)?) {
        if (show) {
            actionButton.visibility = View.VISIBLE
            actionButton.text = text
            pendingAction = action
        } else {
            actionButton.visibility = View.GONE
            pendingAction = null
        }
    }

    /**
     * 设置对话框顶部水平居中显示
     */
    override fun onStart() {
        super.onStart()
        window?.let {
            val params = it.attributes
            // With TOP gravity, y is an offset down from the top edge, so the dialog sits gen_top
            // below the top of the screen.
            params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL  //顶部+水平居中
            params.y = AndroidUtil.getResDimen(context, R.dimen.gen_top)   //顶部留白距离
            params.x = 0
            it.attributes = params
            it.decorView.requestLayout()
        }
    }

    // 链式调用前缀
    fun withText(text: String) = apply { loadingText.text = text }

    // 链式调用后缀
    fun autoDismiss(delay: Long = 1500): StatusLoadingDialog {
        // This posts a separate lambda, not successDismiss, so applyStatus never cancels it; for
        // example, autoDismiss(3000) followed by setError still closes the dialog after 3 seconds.
        Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, delay)
        return this
    }
}
