/*
 * Handles the camera permission result for scanning. It stores the outcome on the activity, then
 * shows a long toast if refused, or opens ScanCodeActivity for a result under
 * ScanCodeActivity.REQUEST, which arrives in the activity's result handling.
 */
package app.callback

import android.content.Intent
import android.widget.Toast
import cn.valririo.wholesale.android.ui.MainActivity
import cn.valririo.wholesale.android.ui.ScanCodeActivity
import com.permissionx.guolindev.callback.RequestCallback

/**
 * onResult → MainActivity 相机权限结果，授权后打开扫码页
 */
class ScanPermissionCallback(private val host: MainActivity) : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String>) {
        host.cameraGranted = allGranted
        if (!host.cameraGranted) {
            Toast.makeText(host.applicationContext, "没有相机权限无法扫码", Toast.LENGTH_LONG).show()
        } else {
            host.startActivityForResult(Intent(host, ScanCodeActivity::class.java), ScanCodeActivity.REQUEST)
        }
    }
}
