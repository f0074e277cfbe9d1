/*
 * Runnable that asks for write storage permission on the activity. It passes the URL and file name
 * to NamedDownloadPermissionCallback, which starts the download only if permission is granted.
 */
package app.callback

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import cn.valririo.wholesale.android.ui.MainActivity
import com.permissionx.guolindev.PermissionX

class StoragePermissionRunnable(
        private val activity: MainActivity,
        private val url: String?,
        private val fileName: String?
) : Runnable {
    override fun run() {
        PermissionX.init(activity)
            .permissions(WRITE_EXTERNAL_STORAGE)
            .request(NamedDownloadPermissionCallback(activity, url, fileName))
    }
}
