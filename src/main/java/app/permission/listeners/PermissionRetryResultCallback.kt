/*
 * Activity-result callback that ignores the result. When invisibleFragment.w() returns true, it
 * gives the task a copy of the builder's forwardPermissions list to request again.
 */
package app.permission.listeners

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.permissionx.guolindev.request.InvisibleFragment

class PermissionRetryResultCallback(private val invisibleFragment: InvisibleFragment) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // 重新請求轉到設定頁的權限
        if (invisibleFragment.w()) {
            val task = invisibleFragment.task
            val forwardList = ArrayList(
                invisibleFragment.pb.forwardPermissions
            )
            task.requestAgain(forwardList)
        }
    }
}
