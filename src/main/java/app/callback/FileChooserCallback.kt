/*
 * Handles the read storage permission result for file picking. It stores the outcome on the
 * activity, then either shows a long toast or opens a chooser for any content type. The picked
 * file returns through the activity's result handling under fileChooseRequestCode.
 */
package app.callback

import android.content.Intent
import android.provider.MediaStore
import android.widget.Toast
import cn.valririo.wholesale.android.ui.MainActivity
import com.permissionx.guolindev.callback.RequestCallback

class FileChooserCallback(private val activity: MainActivity) : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String>) {
        activity.readStorageGranted = allGranted

        if (!activity.readStorageGranted) {
            Toast.makeText(activity.applicationContext, "没有存储权限无法访问文件", Toast.LENGTH_LONG).show()
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            // setType clears any data already on the intent, so the images URI given above is
            // dropped and the chooser offers files of every kind.
            intent.type = "*/*"
            activity.startActivityForResult(
                    Intent.createChooser(intent, null),
                    activity.fileChooseRequestCode
            )
        }
    }

}
