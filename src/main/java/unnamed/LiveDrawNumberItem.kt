package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * A ball of the live draw's numbers board (KinoLiveDrawViewModel builds one for each cell of the
 * normal layout): its number and label, whether it is drawn ([isWinningDirectly]) or played by the
 * selected bet ([playedState]), its colours, and the animation values the board's selector sets.
 */
data class LiveDrawNumberItem(
    val number: Int,
    val label: String,
    val labelRes: Int?,
    val isWinningDirectly: MutableState<Boolean>,
    val isSelected: Boolean,
    val backgroundColor: Color,
    val borderColor: Color,
    val textColor: Color,
    val drawnBackgroundColor: Color,
    val drawnBorderColor: Color,
    val drawnTextColor: Color,
    val isEnabled: Boolean,
    val revealFraction: Float = 0f,
    val playedState: MutableState<Boolean> = mutableStateOf(false),
) {
    var accentColor: Color = drawnBorderColor
    var fillColor: Color = drawnBackgroundColor
    var isBonus: Boolean = false
    var isBonusBall: Boolean = false
    var isAnimating: Boolean = false
    var scale: Float = 1f
    var rotation: Float = 0f
    var delayFactor: Float = 0f
    var animationDuration: Int = 0
    var animationFillColor: Color = drawnBackgroundColor
    var animationAccentColor: Color = drawnBorderColor

    /** Back to an undrawn, unplayed ball. */
    fun clearState() {
        isWinningDirectly.value = false
        playedState.value = false
        isBonus = false
        isBonusBall = false
        isAnimating = false
    }
}

/** The live draw board's ball colours: undrawn, and drawn. */
val LiveDrawBallBackground = Color(0xFF0B3A52)
val LiveDrawBallBorder = Color(0xFF1D5C7A)
val LiveDrawBallText = Color(0xFFFFFFFF)
val LiveDrawDrawnBallBackground = Color(0xFFFFB41E)
val LiveDrawDrawnBallBorder = Color(0xFFFFFFFF)
val LiveDrawDrawnBallText = Color(0xFF042436)

/** The dimming over the live draw board while its bonus ball shows. */
val OverlayBackground = Color(0xB3042436)
