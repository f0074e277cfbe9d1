/*
 * Tag 0 invokes target as a no-argument function; any other tag casts target to MainActivity and
 * calls scan.
 */
package app.tasks

import cn.valririo.wholesale.android.ui.MainActivity

class ActionRunnable(private val tag: Int, private val target: Any) : Runnable {
    override fun run() {
        when (tag) {
            0 -> (target as Function0<Unit>).invoke()
            else -> (target as MainActivity).scan()
        }
    }
}
