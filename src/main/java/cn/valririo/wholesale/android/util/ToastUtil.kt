/*
 * Shows long toasts through the application context, so callers need no Activity.
 */
package cn.valririo.wholesale.android.util

import android.widget.Toast

import cn.valririo.wholesale.android.App

fun showToast(msg: String) {
    Toast.makeText(App.instance, msg, Toast.LENGTH_LONG).show()
}

fun showToast(resId: Int) {
    showToast(App.instance.getString(resId))
}
