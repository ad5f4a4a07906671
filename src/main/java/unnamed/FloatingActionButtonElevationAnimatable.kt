/*
 * Keeps an animated elevation for a floating action button that follows the most recent
 * interaction. animateElevation records the new interaction as the target and moves the value
 * through TS0.d, while f swaps in four new elevation values and snaps straight to the current
 * target. c exposes the value as Compose State. Both paths update f in finally blocks, so it
 * advances even when the move is cancelled.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

private class FloatingActionButtonElevationAnimatable(
    private var defaultElevation: Dp,
    private var pressedElevation: Dp,
    private var hoveredElevation: Dp,
    private var focusedElevation: Dp
) {
    // Interaction the elevation was last moved for
    private var f: Interaction? = null
    // Interaction whose elevation is the current target
    private var g: Interaction? = null
    private val e = Animatable(defaultElevation, Dp.VectorConverter)

    fun c(): State<Dp> = e.asState()

    /**
     * Null and unmatched interactions, such as a hover exit or a press release, map to
     * defaultElevation; for example, a Press maps to pressedElevation.
     */
    private fun Interaction?.d(): Dp = when (this) {
        is PressInteraction.Press -> pressedElevation
        is HoverInteraction.Enter -> hoveredElevation
        is FocusInteraction.Focus -> focusedElevation
        else -> defaultElevation
    }

    private suspend fun snapElevation() {
        // Reading the target from g makes new values apply to the interaction already held; with g
        // null it falls back to defaultElevation.
        val target = g.d()
        if (e.value != target) {
            // f only changes when a snap is actually needed.
            try {
                e.snapTo(target)
            } finally {
                f = g
            }
        }
    }

    suspend fun animateElevation(
        to: Interaction
    ) {
        val target = to.d()
        // g is set before the move starts, so an f call made during it snaps to this interaction's
        // elevation.
        g = to
        try {
            if (e.value != target) {
                // f is passed here before the finally block overwrites it with to, so the call
                // still sees the previous interaction.
                TS0.d(e, target, f, to)
            }
        } finally {
            f = to
        }
    }

    suspend fun f(
        defaultElevation: Dp,
        pressedElevation: Dp,
        hoveredElevation: Dp,
        focusedElevation: Dp
    ) {
        this@FloatingActionButtonElevationAnimatable.defaultElevation = defaultElevation
        this@FloatingActionButtonElevationAnimatable.pressedElevation = pressedElevation
        this@FloatingActionButtonElevationAnimatable.hoveredElevation = hoveredElevation
        this@FloatingActionButtonElevationAnimatable.focusedElevation = focusedElevation
        // Snapping, not animating, applies changed values at once.
        snapElevation()
    }
}
