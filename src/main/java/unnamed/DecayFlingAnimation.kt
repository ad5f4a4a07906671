/*
 * Runs a fling as a decay animation. The animation state starts at value 0 with the fling
 * velocity, and the offset, state, spec and step callback are handed to the PixelConverter's
 * runDecayAnimation, whose result is returned unchanged.
 */
package unnamed

import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec

class DecayFlingAnimation(private val decayAnimationSpec: DecayAnimationSpec<Float>) : FlingRunner {
    override suspend fun animateDecay(
        scope: PixelConverter,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit,
    ): AnimationResult<Float, AnimationVector1D> {
        return scope.runDecayAnimation(
            offset,
            AnimationState(initialValue = 0f, initialVelocity = velocity),
            decayAnimationSpec,
            onAnimationStep,
        )
    }

}
