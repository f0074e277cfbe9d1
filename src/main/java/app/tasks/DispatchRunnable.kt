package app.tasks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ComputableLiveData
import com.journeyapps.barcodescanner.CaptureManager

/**
 * Tag selects the action, and target must be the type that tag casts to, otherwise run throws
 * ClassCastException.
 */
class DispatchRunnable(private val tag: Int, private val target: Any) : Runnable {
    override fun run() {
        when (tag) {
            0 -> {
                (target as View).apply {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(this, 0)
                }
            }
            1 -> (target as ContentLoadingProgressBar).apply {
                d = true
                removeCallbacks(f)
                c = false
                val diff = System.currentTimeMillis() - a

                // 已超过 500ms 或开始时间为 -1 时直接隐藏
                if (diff >= 500L || a == -1L) {
                    setVisibility(View.GONE)
                } else {
                    // 否则延时处理，只投递一次
                    if (!b) {
                        // Keeps the bar up until 500 ms after a; e.g. diff 200 hides it 300 ms
                        // later.
                        postDelayed(e, 500L - diff)
                        b = true
                    }
                }
            }
            2 -> {
                (target as ComputableLiveData<*>).apply {
                    val hasActiveObservers: Boolean = liveData.hasActiveObservers()
                    // Only the caller that flips c from false to true proceeds, and the refresh
                    // runs only while observers are active.
                    if (c.compareAndSet(false, true)) {
                        if (hasActiveObservers) {
                            a.execute(refreshRunnable)
                        }
                    }
                }
            }
            else -> (target as CaptureManager).returnResultTimeout()
        }
    }
}
