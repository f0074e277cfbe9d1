package app.shape

import android.graphics.RectF
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * The target must be a RectF; any other type throws ClassCastException.
 */
class ShapeOrPermissionCallback(val target: Any) : ShapeAppearanceModel.CornerSizeUnaryOperator {
    override fun apply(cornerSize: CornerSize): CornerSize {
        // Converts the corner size into one relative to the target rectangle's bounds.
        return RelativeCornerSize.createFromCornerSize(this.target as RectF, cornerSize)
    }
}
