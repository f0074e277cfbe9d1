/*
 * Web view download listener that starts a system download of the requested URL, keeping the id on
 * the activity. If the activity has not recorded write storage as granted, it asks for that
 * permission first, and DownloadPermissionCallback makes the same download call once granted. The
 * user agent, disposition, MIME type and length are not used.
 */
package app.callback

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.util.Log
import android.webkit.DownloadListener
import cn.valririo.wholesale.android.App
import cn.valririo.wholesale.android.ui.MainActivity
import cn.valririo.wholesale.android.util.downloadBySystem
import com.permissionx.guolindev.PermissionX

class DownloadStartListener(private val activity: MainActivity) : DownloadListener {
    override fun onDownloadStart(
            url: String,
            userAgent: String?,
            contentDisposition: String?,
            mimetype: String?,
            contentLength: Long
    ) {
        Log.e("chlllllllll", "setDownloadListener url=$url")

        // The cached flag is checked, not the system permission, so once a result sets it true,
        // later downloads skip the request.
        if (!activity.writeStorageGranted) {
            PermissionX.init(activity)
                .permissions(WRITE_EXTERNAL_STORAGE)
                .request(DownloadPermissionCallback(activity, url))
        } else {
            activity.downloadId = downloadBySystem(
                    App.instance,
                    url,
                    null, null, null
            )
        }
    }
}
