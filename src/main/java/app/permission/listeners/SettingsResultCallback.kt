package app.permission.listeners

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.permissionx.guolindev.request.InvisibleFragment

/**
 * Activity-result callback that ignores the result and passes a new AfterSettingsAction, built on
 * the same fragment, to invisibleFragment.y.
 */
class SettingsResultCallback(private val invisibleFragment: InvisibleFragment) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        invisibleFragment.y(AfterSettingsAction(invisibleFragment))
    }
}
