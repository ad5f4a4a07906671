/*
 * Implements WY5 over an Android ViewConfiguration: timeouts come from the static platform
 * getters, touch slop and maximum fling velocity from the wrapped instance's scaled values, and
 * the double-tap minimum is a fixed 40 ms.
 */
package unnamed

import android.os.Build
import android.view.ViewConfiguration

class AndroidViewConfiguration(
    private val viewConfiguration: ViewConfiguration
) : WY5 {
    override val doubleTapTimeoutMillis: Long
        get() = ViewConfiguration.getDoubleTapTimeout().toLong()
    override val doubleTapMinTimeMillis: Long
        get() = 40L

    override val longPressTimeoutMillis: Long
        get() = ViewConfiguration.getLongPressTimeout().toLong()

    /**
     * On API 34 and above, both d and h read from ef with the wrapped configuration; older
     * versions fall back to the WY5 defaults.
     */
    override val d: Float
        get() = if (Build.VERSION.SDK_INT >= 34) {
            ef.b(viewConfiguration)
        } else {
            super.d
        }
    override val maximumFlingVelocity: Float
        get() = viewConfiguration.scaledMaximumFlingVelocity.toFloat()
    override val touchSlop: Float
        get() = viewConfiguration.scaledTouchSlop.toFloat()

    override fun h(): Float {
        if (Build.VERSION.SDK_INT >= 34) {
            return ef.a(viewConfiguration)
        }
        return super.h()
    }
}
