/*
 * Completes the background-location step of a PermissionX request held by an InvisibleFragment.
 * After a return from settings, it marks ACCESS_BACKGROUND_LOCATION as granted and finishes the
 * task. Otherwise, it hands the permission to the explain-reason callback or the
 * forward-to-settings callback when one applies. It finishes the task unless one of those
 * callbacks took over and the builder reports that a dialog was shown.
 */
package app.permission.listeners

import android.Manifest
import com.permissionx.guolindev.request.InvisibleFragment

class BackgroundLocationRequestAction(
    private val fragment: InvisibleFragment,
    private val afterSettings: Boolean
) : () -> Unit {

    override fun invoke() {
        // The permission is marked granted here without being checked again, and it is removed
        // from both denied sets so it sits in only one list.
        if (afterSettings) {
            fragment.pb.let {
                it.grantedPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                it.deniedPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                it.permanentDeniedPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
            fragment.task.finish()
        } else {
            val shouldShowForBackground =
                fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            var useParent = false
            fragment.pb.apply {
                // The explain path needs a callback and a true rationale flag. When both callbacks
                // are set, the before-param one is used, with false as its third argument.
                if ((explainReasonCallback != null || explainReasonCallbackWithBeforeParam != null) && shouldShowForBackground) {
                    val deniedList = ArrayList<String>().apply {
                        add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    }
                    if (explainReasonCallbackWithBeforeParam != null) {
                        explainReasonCallbackWithBeforeParam!!.onExplainReason(
                            fragment.task.explainScope,
                            deniedList,
                            false
                        )
                    } else {
                        explainReasonCallback!!.onExplainReason(
                            fragment.task.explainScope,
                            deniedList
                        )
                    }
                } else {
                    val forwardCb = forwardToSettingsCallback
                    // Forwarding happens only when the rationale flag is false and a forward
                    // callback exists. In every other case useParent is set, which makes the task
                    // finish below.
                    val notRequesting = !shouldShowForBackground
                    if (forwardCb != null && notRequesting) {
                        val settingPermissions = ArrayList<String>().apply {
                            add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        }
                        forwardCb.onForwardToSettings(
                            fragment.task.forwardScope,
                            settingPermissions
                        )
                    } else {
                        useParent = true
                    }
                }
            }
            // 已交給回調處理且對話框已顯示時，不結束任務
            if (!useParent && fragment.pb.showDialogCalled) {
                return
            }
            fragment.task.finish()
        }
    }
}
