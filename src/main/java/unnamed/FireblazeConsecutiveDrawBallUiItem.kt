/*
 * Draws a circular, clickable number ball in Compose that pulses when it becomes selected and
 * switches its colours with a shared selection holder. Draw reads isSelected.value as the key of
 * the pulse effect and, through the brushes and backgroundColor getters, to pick the fill and the
 * text colour. A click calls onClick with the item itself as receiver, so the callback can read
 * number or change isSelected.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

data class FireblazeConsecutiveDrawBallUiItem(
    override val text: String,
    val number: Int,
    val isSelected: MutableStateHolder<Boolean>,
    val onClick: FireblazeConsecutiveDrawBallUiItem.() -> Unit,
): AreaPart {

    @Composable
    override fun Draw(modifier: Modifier) {
        // remember keeps the scale across recompositions, and the start value of 1f draws an
        // unselected ball at natural size.
        val animatable = remember { Animatable(1f) }

        // Runs a short 1 -> 1.2 -> 1 animation whenever the ball becomes selected
        LaunchedEffect(isSelected.value) {
            // Deselecting also restarts the effect because its key changes, but this guard makes
            // that run do nothing.
            if (isSelected.value) {
                // Each leg lasts 100 ms with linear easing, 200 ms in all, and the second
                // animateTo starts only after the first one finishes suspending.
                animatable.animateTo(
                    targetValue = 1.2f,
                    animationSpec = tween(100, easing = LinearEasing)
                )
                animatable.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(100, easing = LinearEasing)
                )
            }
        }

        // aspectRatio(1f) makes the box square before it is clipped to CircleShape, so the ball is
        // a true circle; clickable comes after clip, so the touch area is circular too.
        Column(
            modifier = modifier
                .aspectRatio(1f)
                // Read in the layer block, so the pulse redraws the layer without recomposing.
                .graphicsLayer {
                    scaleX = animatable.value
                    scaleY = animatable.value
                }
                .clip(CircleShape)
                .background(
                    brush = Brush.verticalGradient(
                        colors = brushes
                    )
                )
                .clickable(
                    onClick = { onClick(this) }
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // backgroundColor supplies the text colour: white on a selected ball,
            // UnselectedBallTextColor otherwise.
            Text(
                text = text,
                fontSize = adjustedFontSize(16.sp),
                color = backgroundColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    /**
     * Both gradient stops use the same colour, so the vertical gradient paints a flat fill; the
     * getter re-reads isSelected on every access.
     */
    val brushes : List<Color>
        get() = when (isSelected.value) {
            true -> listOf(SelectedBallColor, SelectedBallColor)
            false -> listOf(UnselectedBallColor, UnselectedBallColor)
        }

    val backgroundColor : Color
        get() = when (isSelected.value) {
            true -> Color.White
            false -> UnselectedBallTextColor
        }
}
