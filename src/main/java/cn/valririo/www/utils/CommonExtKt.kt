/*
 * Provides view, fragment and toast helpers plus a double-click guard. The guard keeps the last
 * accepted click time for each tag in a bounded map. A click inside the window is rejected without
 * updating that time, so the window counts from the last accepted click.
 */
@file:JvmName("KxtKt")

package cn.valririo.www.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.valririo.www.android_printer_setting.R
import java.util.LinkedHashMap

fun TextView.addAsterisk(){
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.asterisk, 0, 0, 0)
}

fun TextView.removeAsterisk(){
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
}

//点击缓存
val clickCacheMap: MutableMap<String, Long> = object : LinkedHashMap<String, Long>() {
    // Checked after each insertion; once there are more than maxSize (20) tags, the earliest
    // inserted tag is evicted, and its next click counts as a first click.
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Long>?): Boolean {
        return size > maxSize
    }
}
const val maxSize = 20
const val QUICK_CLICK_TAG = "isFastDoubleClick"   //全局快速点击标记
const val QUICK_CLICK_TIME = 600

//全局快速多次点击
fun isFastDoubleClick(): Boolean = isFastDoubleClickByTag(
    QUICK_CLICK_TAG,
    QUICK_CLICK_TIME
)

/**
 * 检查重复点击
 *
 * @param tag 需要检查的 view tag 不能是整数值
 * @param delayTime 间隔
 */
fun isFastDoubleClickByTag(tag: String, delayTime: Int): Boolean {
    val currentTimeMillis = System.currentTimeMillis()
    val lastClickTime = clickCacheMap[tag]
    // With a delay of 600 and a last time of 1000, a click at 1500 is fast but one at 1600 is not;
    // a zero or negative gap is never fast.
    val isFast = lastClickTime != null && currentTimeMillis - lastClickTime > 0L && currentTimeMillis - lastClickTime < delayTime
    // a fast click keeps the earlier timestamp
    if (isFast) return true
    clickCacheMap[tag] = currentTimeMillis
    return false
}

/**
 * 检查Fragment状态
 */
fun Fragment.isSafe(): Boolean =
    !isRemoving && activity != null && !isDetached && isAdded && view != null

fun Fragment.show(hostActivity: FragmentActivity) {
    // Adds the fragment with no container, tagged by its class name; allowing state loss avoids an
    // exception when the commit happens after state is saved, at the risk of losing the add.
    hostActivity.supportFragmentManager.beginTransaction().add(this, javaClass.name).commitAllowingStateLoss()
}

fun Fragment.show(hostFragment: Fragment) {
    hostFragment.requireFragmentManager().beginTransaction().add(this, javaClass.name).commitAllowingStateLoss()
}

//常用弹框
fun Context.showToast(msg: String) {
    val toast = Toast.makeText(this, msg, Toast.LENGTH_LONG)
    val view = View.inflate(this, R.layout.toast, null)
    view.findViewById<TextView>(R.id.msg)!!.text = msg
    toast.view = view
    toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, AndroidUtil.getDpDimen(12))
    toast.show()
}
fun Context.showToast(@StringRes msgId: Int) = showToast(getString(msgId))
fun Fragment.showToast(msg: String) = requireActivity().showToast(msg)
fun Fragment.showToast(@StringRes msgId: Int) = requireActivity().showToast(msgId)
