/*
 * Brings this app's own task to the foreground: it scans the running tasks and moves the first one
 * whose base activity has this package's name to the front. A null context or no match does
 * nothing.
 */
package cn.valririo.wholesale.android.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils

@SuppressLint("MissingPermission")
fun startLauncherToForeground(context: Context?) {
    if (context == null) return
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val taskList = am.getRunningTasks(Integer.MAX_VALUE)
    for (taskInfo in taskList) {
        if (taskInfo == null || taskInfo.baseActivity == null) {
            continue
        }
        if (TextUtils.isEmpty(taskInfo.baseActivity!!.packageName)) {
            continue
        }
        if (taskInfo.baseActivity!!.packageName == context.packageName) {
            // The home screen is placed behind the task, so leaving the task returns to the
            // launcher.
            am.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME)
            break
        }
    }
}
