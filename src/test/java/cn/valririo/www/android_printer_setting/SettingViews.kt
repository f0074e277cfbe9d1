package cn.valririo.www.android_printer_setting

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.valririo.www.utils.clickCacheMap
import org.robolectric.Shadows.shadowOf

/** The settings view of that class that the activity shows, once the main looper has run. */
inline fun <reified T : Fragment> FragmentActivity.find(): T {
    shadowOf(Looper.getMainLooper()).idle()
    return supportFragmentManager.findFragmentByTag(T::class.java.name) as T
}

/** Taps the view, as a user does after the double-tap guard, and runs what the tap posts. */
fun Fragment.click(id: Int) {
    clickCacheMap.clear()
    requireView().findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Waits up to 10 s for the condition and gives its last answer. */
fun waitFor(condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 10000
    while (!condition() && System.currentTimeMillis() < end) Thread.sleep(50)
    return condition()
}
