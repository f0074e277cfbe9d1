/*
 * Thin API 22 wrappers that store a boolean or boolean array in a PersistableBundle under a key,
 * marked @DoNotInline so each call stays in its own method.
 */
package app.compat

import android.os.PersistableBundle
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@RequiresApi(api = 22)
@DoNotInline
fun putBoolean(
    persistableBundle: PersistableBundle,
    key: String?,
    value: Boolean
) {
    persistableBundle.putBoolean(key, value)
}

@RequiresApi(api = 22)
@DoNotInline
fun putBooleanArray(
    persistableBundle: PersistableBundle,
    key: String?,
    value: BooleanArray
) {
    persistableBundle.putBooleanArray(key, value)
}
