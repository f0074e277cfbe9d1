package app.callback

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import cn.valririo.wholesale.android.ui.MainActivity
import com.permissionx.guolindev.PermissionX
import kotlin.jvm.internal.Ref

class StoragePermissionRunnable(
        private val activity: MainActivity,
        private val url: String?,
        private val fileNameRef: Ref.ObjectRef<String?>
) : Runnable {
    override fun run() {
        PermissionX.init(activity)
            .permissions(WRITE_EXTERNAL_STORAGE)
            .request(NamedDownloadPermissionCallback(activity, url, fileNameRef))
    }
}
