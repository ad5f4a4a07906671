/*
 * Draws a clickable pill-shaped button with an icon and a label of up to two lines, framed by a
 * glowing border that spins without end. The public FlipAndWinFab only forwards its callback to
 * the private content composable. That composable builds a Row whose modifier chain stacks margin,
 * shadow, animated border, teal fill, clip and click handling in that order. The animatedBorder
 * modifier runs an endless 0 to 360 degree rotation and paints a rotated sweep gradient across the
 * clipped shape. The inner area is then painted over, so the gradient shows only in the ring its
 * padding leaves.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/** The pill's glow in the rotating border, and its fill (plain colours). */
private val GlowColor = Color(0xFFFFD54F)
/**
 * Teal fill drawn over the white backing that animatedBorder lays inside the ring, so the white
 * never shows.
 */
private val FlipAndWinFabBrush: Brush = SolidColor(Color(0xFF27E2CC))

/**
 * Wraps the callback in a lambda and passes it on as the content's only parameter.
 */
@Composable
fun FlipAndWinFab(
    onFlipAndWinFabClicked: () -> Unit
) {
    FlipAndWinFabContent(
        onClick = { onFlipAndWinFabClicked() }
    )
}

@Composable
private fun FlipAndWinFabContent(
    onClick: () -> Unit
) {

    // Order matters here. The shadow and border act on the outer bounds, and the border's 2.dp
    // padding shrinks everything after it. So the fill, clip and click area cover only the inner
    // pill, and the last padding spaces the icon and text inside it.
    Row(
        modifier = Modifier
            .padding(vertical = Dimensions.size2, horizontal = Dimensions.size6)
            .shadow(
                elevation = Dimensions.size6,
                spotColor = Color.White,
                shape = PillShape,
            )
            .animatedBorder(
                colors = listOf(
                    Color.Transparent,
                    GlowColor,
                    GlowColor.copy(alpha = 0.2f),
                ), shape = PillShape, padding = 2.dp
            ).background(
                brush = FlipAndWinFabBrush, shape = PillShape
            ).clip(
                shape = PillShape
            ).clickable {
                // Fires only for taps inside the inner pill, because the 2.dp border ring lies
                // outside the clickable bounds.
                onClick()
            }
            .padding(
                vertical = Dimensions.size2,
                horizontal = Dimensions.size96
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size2, Alignment.CenterHorizontally)
    ) {
        // A null contentDescription keeps the icon out of accessibility output, so the text
        // carries the meaning.
        Image(
            painter = painterResource(R.drawable.ic_flip_and_win),
            contentDescription = null
        )
        // The 14.sp size goes through adjustedFontSize first, and the text is centred when it
        // wraps onto its second line.
        Text(
            text = stringResource(R.string.flip_and_win_fab_label),
            color = getAppColors().fabLabel(),
            fontSize = adjustedFontSize(14.sp),
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * colors build the spinning gradient, color is the backing painted inside the ring, and padding
 * sets the ring width. composed gives each call site its own transition, and with the defaults one
 * turn takes 2000 ms, so the border spins 180 degrees per second.
 */
private fun Modifier.animatedBorder(
    colors: List<Color>,
    color: Color = Color.White,
    shape: Shape = RectangleShape,
    padding: Dp = 1.dp,
    durationMillis: Int = 2000,  // Time for one full rotation, adjustable
    easing: Easing = LinearEasing,  // Easing for each rotation
): Modifier = composed {
    // The sweep centre defaults to the middle of the drawing area, the same point the rotation
    // pivots on, so the gradient spins in place.
    val rotateGradient = Brush.sweepGradient(colors)

    // Animate rotation using rememberInfiniteTransition for continuous flow
    val infiniteTransition = rememberInfiniteTransition("animatedBorder")
    // The angle is read only inside the draw lambda, so each frame redraws without recomposing. At
    // 500 ms of a 2000 ms linear turn, the angle is 90. Restart jumps from 360 back to 0, which
    // looks identical.
    val animatedValue by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis, easing = easing),  // Adjustable duration & easing
            repeatMode = RepeatMode.Restart  // Smooth loop
        ),
        label = "angleAnimation"
    )

    // The clip comes first so the oversized circle cannot spill outside the shape, and the padding
    // then insets the drawing and backing by the ring width.
    return@composed clip(shape)
        .padding(padding)  // Border width around the content
        .drawWithContent {
            // Rotating the border gradient using sweep gradient
            rotate(animatedValue, pivot = Offset(size.width / 2, size.height / 2)) {
                // The radius equals the full width, so the circle covers every corner at any
                // angle. For a 200 by 48 area the corners lie about 103 from the centre, well
                // inside a radius of 200.
                drawCircle(rotateGradient, radius = size.width, blendMode = BlendMode.SrcOver)  // Fills with rotating gradient brush
            }
            // The content is drawn after the circle, so the backing and the fill hide the gradient
            // everywhere except the ring.
            drawContent()  // Draw the content
        }
        .background(
            color = color,
            shape = shape
        )
}
