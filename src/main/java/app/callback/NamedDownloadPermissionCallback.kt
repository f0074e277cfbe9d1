/*
 * Write storage permission result handler for downloads that carry a file name;
 * StoragePermissionRunnable creates it. It records the outcome on the activity. When granted, it
 * starts a system download under the given name and keeps the download id; otherwise it shows a
 * long toast.
 */
package app.callback

import android.widget.Toast
import cn.valririo.wholesale.android.App
import cn.valririo.wholesale.android.ui.MainActivity
import cn.valririo.wholesale.android.util.downloadBySystem
import com.permissionx.guolindev.callback.RequestCallback

class NamedDownloadPermissionCallback(
        private val activity: MainActivity,
        private val url: String?,
        private val fileName: String?
) : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String>) {
        activity.writeStorageGranted = allGranted
        if (activity.writeStorageGranted) {
            activity.downloadId = downloadBySystem(
                    App.instance,
                    url!!,
                    fileName, null, null
            )
        } else {
            Toast.makeText(activity.applicationContext, "没有存储权限无法下载", Toast.LENGTH_LONG).show()
        }
    }
}
