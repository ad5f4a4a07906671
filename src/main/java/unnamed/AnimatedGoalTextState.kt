/*
 * Runs a one-shot goal animation in four phases: an alpha fade-in and fade-out around setting
 * progress to 1 and hiding, three back-and-forth color swaps, then a second alpha pulse that
 * restores progress to 0 and shows again. animate() must run in a coroutine. The animatables and
 * flags are exposed through the public properties.
 */
package unnamed

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * State holder for the goal animation, holding all required [Animatable]s.
 */
class AnimatedGoalTextState(
    private val initialColor: Color,
    private val finalColor: Color
) {

    private val progress = mutableFloatStateOf(0f)

    private val initialColorAnimatable = Animatable(initialColor)
    private val finalColorAnimatable = Animatable(finalColor)
    private val alphaAnimatable = Animatable(0f)

    private val visible = mutableStateOf(true)

    /**
     * Animates the goal background and text color by doing
     * [Animatable.animateTo] various times with swapped [initialColor] and [finalColor]
     */
    suspend fun animate() {
        // Every step is a 250 ms tween, so animate() suspends for about 2.5 s: four alpha steps,
        // plus six color steps whose two tweens run in parallel.
        alphaAnimatable.animateTo(1f, animationSpec = tween(250))
        // The flags change at full alpha, between the fade-in and the fade-out.
        progress.floatValue = 1f
        visible.value = false
        alphaAnimatable.animateTo(0f, animationSpec = tween(250))
        // Each pass swaps the two colors and then swaps them back, so after three passes both
        // animatables end on their constructor colors.
        repeat(3) {
            animateTextAndBoxColors(
                initialColor = finalColor,
                finalColor = initialColor
            )
            animateTextAndBoxColors(
                initialColor = initialColor,
                finalColor = finalColor
            )
        }
        alphaAnimatable.animateTo(1f, animationSpec = tween(250))
        visible.value = true
        progress.floatValue = 0f
        alphaAnimatable.animateTo(0f, animationSpec = tween(250))
    }

    /**
     * Reads and writes progress, which animate() sets to 1 or 0; the fading value itself is
     * alphaState.
     */
    var alpha: Float
        get() = progress.floatValue
        set(value) {
            progress.floatValue = value
        }
    val initialColorState: Animatable<Color, AnimationVector4D> get() = initialColorAnimatable
    val finalColorState: Animatable<Color, AnimationVector4D> get() = finalColorAnimatable
    val alphaState get() = alphaAnimatable
    var isVisible: Boolean
        get() = visible.value
        set(value) {
            visible.value = value
        }

    /**
     * Animates the text and box color to new values in parallel using [Animatable.animateTo]
     */
    private suspend fun animateTextAndBoxColors(
        initialColor: Color,
        finalColor: Color,
    ) = coroutineScope {
        // coroutineScope returns only after both launches finish, so each call takes one 250 ms
        // tween.
        launch { initialColorState.animateTo(initialColor, tween(250)) }
        launch { finalColorState.animateTo(finalColor, tween(250)) }
    }

    companion object
}
