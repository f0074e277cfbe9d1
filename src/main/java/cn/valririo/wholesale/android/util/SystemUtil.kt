/*
 * Static device and app helpers reached through SystemUtil's companion: the camera count, the
 * package name, a tablet check based on screen size, and a restart that schedules a relaunch alarm
 * before ending the process. getPackageName and restartApp read App.instance, so the application
 * object must already exist.
 */
package cn.valririo.wholesale.android.util

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

import cn.valririo.wholesale.android.App

class SystemUtil {
    companion object {
        //获取摄像头数量
        fun getCameraCount(): Int {
            return Camera.getNumberOfCameras()
        }

        fun getPackageName(): String {
            return App.instance.applicationInfo.packageName
        }

        fun isTablet(context: Context): Boolean {
            val metrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)

            // 屏幕宽度
            val screenWidth = metrics.widthPixels.toFloat()
            // 屏幕高度
            val screenHeight = metrics.heightPixels.toFloat()
            val density = metrics.density
            // Converts pixels to dp, then divides the dp diagonal by 160. For example, 1080x1920
            // at density 3 gives 360x640 dp, a diagonal of about 734 and 4.6, so a phone; 800x1280
            // dp gives 9.4, so a tablet.
            val diagonalPixels = Math.sqrt(
                Math.pow((screenWidth / density).toDouble(), 2.0)
                        + Math.pow((screenHeight / density).toDouble(), 2.0)
            )
            val screenSizeInches = diagonalPixels / 160
            return if (screenSizeInches >= 7.0) {
                true // 平板
            } else {
                false // 手机
            }
        }

        //重启
        fun restartApp(startActivityClass: Class<out Activity>?) {
            val intent = Intent(App.instance, startActivityClass)
            val pendingIntent: PendingIntent?
            pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    App.instance,
                    123456,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    App.instance,
                    123456,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT
                )
            }
            val mgr = App.instance
                .getSystemService(Context.ALARM_SERVICE) as AlarmManager
            mgr.set(
                AlarmManager.RTC,
                System.currentTimeMillis() + 100,
                pendingIntent
            )
            // The alarm is set before this line so that the relaunch fires about 100 ms after the
            // exit ends the process.
            System.exit(0)
        }
    }

}
