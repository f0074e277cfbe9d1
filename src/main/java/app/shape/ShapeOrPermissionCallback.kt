package app.shape

import android.graphics.RectF
import androidx.activity.result.ActivityResultCallback
import app.permission.listeners.PermissionResultAction2
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.permissionx.guolindev.request.InvisibleFragment

/**
 * The type of target depends on the caller. It must be a RectF for apply and an InvisibleFragment
 * for onActivityResult. Any other type throws ClassCastException.
 */
class ShapeOrPermissionCallback(val target: Any) : ShapeAppearanceModel.CornerSizeUnaryOperator,
    ActivityResultCallback<Map<String, Boolean>> {
    override fun apply(cornerSize: CornerSize): CornerSize {
        // Converts the corner size into one relative to the target rectangle's bounds.
        return RelativeCornerSize.createFromCornerSize(this.target as RectF, cornerSize)
    }

    override fun onActivityResult(result: Map<String, Boolean>) {
        val fragment: InvisibleFragment = this.target as InvisibleFragment
        fragment.y(PermissionResultAction2(fragment, result))
    }
}
