/*
 * A selectable numbered ball drawn as a circle whose colors, opacity and click handling are read
 * from the shared states isSelected and isClickable, so the ball redraws when either changes. Draw
 * puts the label in a clipped circle and plays a short scale pulse each time the ball becomes
 * selected. While statistics holds a value, it overlays a smaller circular badge showing the
 * frequency. A click passes the item itself to onClick.
 */
package unnamed

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer

data class FireblazeBetBuilderBallUiItem(
    override val text: String,
    val number: Int,
    val isSelected: MutableState<Boolean>,
    val isClickable: MutableState<Boolean>,
    private val onClick: (FireblazeBetBuilderBallUiItem) -> Unit,
    val statistics: MutableState<FireblazeStatisticUiItem?> = mutableStateOf(null),
) : AreaPart {

    /**
     * Selected balls get the accent color behind white text, and unselected balls get the reverse;
     * textColor below mirrors this pairing so the label contrasts with the fill.
     */
    val backgroundColor: Color
        get() = if (isSelected.value) ColorPalette.ballAccentColor else Color.White

    val textColor: Color
        get() = if (isSelected.value) Color.White else ColorPalette.ballAccentColor

    /**
     * Balls that cannot be clicked are drawn at half opacity; the value is read inside the
     * graphicsLayer block below.
     */
    private val contentAlpha: Float
        get() = if (isClickable.value) 1f else 0.5f

    @Composable
    override fun Draw(modifier: Modifier) {

        // Scale factor for the pulse, remembered across recompositions; it starts at 1, so a ball
        // draws at normal size until a pulse runs.
        val alpha: Animatable<Float, AnimationVector1D> = remember { Animatable(1f) }

        // Keyed on the selection value, so the effect restarts on every change, but only a change
        // to true goes on to animate.
        LaunchedEffect(isSelected.value) {

            if (!isSelected.value) return@LaunchedEffect

            alpha.apply {
                // Grows to 120% over 100 ms, then returns to 100% over another 100 ms; each
                // animateTo suspends until it finishes, so the two steps run in order.
                animateTo(1.2f, animationSpec = tween(100, 0, FastOutSlowInEasing))
                animateTo(1f, animationSpec = tween(100, 0, FastOutSlowInEasing))
            }
        }

        Box(
            modifier = modifier.fillMaxWidth().aspectRatio(1f),
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
                    .aspectRatio(1f)
                    .graphicsLayer {
                        // this.alpha is the layer's opacity, not the local Animatable also named
                        // alpha, which drives only the scale.
                        this.alpha = contentAlpha
                        scaleX = alpha.value
                        scaleY = alpha.value
                    }
                    .clip(CircleShape)
                    .background(
                        color = this@FireblazeBetBuilderBallUiItem.backgroundColor,
                    )
                    .clickable(enabled = isClickable.value) {
                        // Passing the item lets one shared handler tell which ball was tapped; the
                        // click is disabled while isClickable is false.
                        this@FireblazeBetBuilderBallUiItem.onClick(this@FireblazeBetBuilderBallUiItem)
                    },
                horizontalAlignment = Alignment.Start,
            ) {
                AutoSizeText(
                    text = text,
                    color = textColor,
                    textSize = 14.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // The badge is 55% of the ball's width and is shifted right by the offset and up by
            // the same amount, which places it toward the top-right.
            statistics.value?.let { value: FireblazeStatisticUiItem ->
                Column(
                    modifier = Modifier.fillMaxWidth(0.55f).aspectRatio(1f).offset(
                        Dimens.statisticsOffset,
                        -Dimens.statisticsOffset,
                    )
                        .border(Dimens.statisticsBorderWidth, ColorPalette.statisticsBorderColor, CircleShape)
                        .background(value.backgroundColor, CircleShape),
                    horizontalAlignment = Alignment.Start,
                ) {
                    AutoSizeText(
                        text = value.frequency,
                        color = Color.Black,
                        textSize = 7.sp,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
