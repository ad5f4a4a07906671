package unnamed

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

/**
 * The animated values of the splash logo, in the order splashAnimationState creates them.
 */
data class SplashAnimationState(
    val logoIconScale: State<Float>,
    val logoCircleScale: State<Float>,
    val logoRotationY: State<Float>,
    val logoTranslationY: State<Float>,
    val logoRotationZ: State<Float>,
    val logoTextAlpha: State<Float>,
    val logoOffsetX: State<Dp>,
    val logoTextOffsetX: State<Dp>,
)
