package unnamed

import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.LayoutDirection

object ScrollDefaults {
    /**
     * Creates and remembers a [FlingBehavior] based on a spline decay.
     */
    @Composable
    public fun flingBehavior(): FlingBehavior {
        val flingSpec = rememberSplineBasedDecay<Float>()
        // Keyed on the decay spec, so a new behavior is built only when that spec instance
        // changes.
        return remember(flingSpec) { DefaultFlingBehavior(flingSpec) }
    }

    /**
     * Determines whether the scroll should be reversed.
     *
     * @param layoutDirection is the layout direction.
     * @param orientation is the scroll orientation.
     * @param reverseScrolling reverses the direction of scrolling.
     *
     * @return `true` if scroll should be reversed, `false` otherwise.
     */
    internal fun reverseDirection(
        layoutDirection: LayoutDirection,
        orientation: Orientation,
        reverseScrolling: Boolean
    ): Boolean {
        // Reverse once by default
        var reverseDirection = !reverseScrolling
        // But if rtl and horizontal, things move the other way around
        val isRtl = layoutDirection == LayoutDirection.Rtl
        val isHorizontal = orientation == Orientation.Horizontal
        // Example: reverseScrolling false gives true at first, and RTL horizontal flips it back to
        // false. Vertical scrolling ignores the layout direction.
        if (isRtl && isHorizontal) {
            reverseDirection = !reverseDirection
        }
        return reverseDirection
    }
}
