/*
 * Handles the result of a phone call permission request. It records the outcome on the activity,
 * then either shows a long toast or starts a direct call.
 */
package app.callback

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import cn.valririo.wholesale.android.ui.MainActivity
import com.permissionx.guolindev.callback.RequestCallback

class CallPermissionCallback(private val activity: MainActivity, private val phoneNumber: String) : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String>) {
        activity.callPhoneGranted = allGranted

        if (!activity.callPhoneGranted) {
            Toast.makeText(activity.applicationContext, "没有拨号权限无法拨号", Toast.LENGTH_LONG).show()
        } else {
            val intent = Intent().apply {
                action = Intent.ACTION_CALL
                // The string is parsed as-is, so the caller must pass the whole URI, e.g.
                // "tel:123", not a bare number.
                data = Uri.parse(phoneNumber)
            }
            activity.startActivity(intent)
        }
    }

}
