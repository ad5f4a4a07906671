/*
 * Chooses the tween for the tab color animation from the direction in which the selection is
 * changing.
 */
package unnamed

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object TabTransitionSpec {
    // Becoming selected fades in after a delay; becoming unselected fades out at once
    @Composable
    fun createAnimationSpec(segment: Transition.Segment<Boolean>): FiniteAnimationSpec<Color> {
        // isTransitioningTo checks the segment's initial and target states. Only the false to true
        // segment gets the 150 ms tween with a 100 ms delay, and every other segment gets the 100
        // ms tween.
        return if (with(segment) { false isTransitioningTo true }) {
            tween(
                durationMillis = 150,
                delayMillis = 100,
                easing = Easings.transitionEasing()
            )
        } else {
            tween(
                durationMillis = 100,
                easing = Easings.transitionEasing()
            )
        }
    }
}
