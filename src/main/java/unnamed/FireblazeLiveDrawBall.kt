/*
 * Draws one ball of a live draw in Compose: a square box holding a circular gradient disc with the
 * number, an optional multiplier line, and either a fire icon or a spacer. The colours, border and
 * both fireblaze flags are MutableState fields read inside Draw, so setting them from outside
 * recomposes the ball without replacing the item. When isDrawnFireblazeNumber is true, flame
 * images are layered behind and in front of the disc, and the disc background is drawn at reduced
 * alpha.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A null multiplier means no second line is drawn. backgroundColors feeds Brush.verticalGradient,
 * which needs at least two colours when no stops are given.
 */
data class FireblazeLiveDrawBallUiItem(
    override val text: String,
    val multiplier: String?,
    val fontSize: TextUnit,
    val backgroundColors: MutableState<List<Color>>,
    val borderColor: MutableState<Color>,
    val isFireblazeNumber: MutableState<Boolean>,
    val isDrawnFireblazeNumber: MutableState<Boolean>,
) : AreaPart {

    // Background alpha, dimmed once the fireblaze number has been drawn
    private val scale: Float
        get() = if (isDrawnFireblazeNumber.value) 0.8f else 1f

    /**
     * Box stacks its children in declaration order, so the back flame sits under the disc and the
     * front flame sits over it.
     */
    @Composable
    override fun Draw(modifier: Modifier) {
        // Both flame images write this height. Both use fillMaxHeight with the same aspect ratio,
        // and graphicsLayer scaling does not change layout size, so both report the same value. It
        // starts at 0, so nothing is shifted until the first measurement arrives.
        var size by remember {
            mutableIntStateOf(0)
        }
        Box(
            modifier = modifier.aspectRatio(1f),
            contentAlignment = Alignment.Center
        ) {
            if (isDrawnFireblazeNumber.value) {
                // Offset example: for a measured height of 200 px this flame moves 200 * -0.015 =
                // -3 px, and the front flame moves -12 px. toInt truncates toward zero, so at 100
                // px this one moves -1 px.
                Image(
                    painter = painterResource(id = R.drawable.fireblaze_flame_back),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(0.53f)
                        .graphicsLayer(scaleX = 0.9f, scaleY = 0.9f)
                        .onSizeChanged { size = it.height }
                        .offset {
                            // Shift the flame up relative to its measured height
                            IntOffset(x = 0, y = (size * -0.015).toInt())
                        },
                    contentScale = ContentScale.FillBounds,
                )
            }

            // matchParentSize fits the disc to the Box without affecting how the Box is measured.
            // Clipping to CircleShape first keeps the gradient inside the round border.
            Column(
                modifier = Modifier
                    .matchParentSize()
                    .clip(CircleShape)
                    .border(ThinBorder, borderColor.value, CircleShape)
                    .background(
                        brush = Brush.verticalGradient(colors = backgroundColors.value),
                        alpha = scale,
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(SmallSpacing))

                // For text "17" and multiplier "2" this renders "17" at fontSize above a smaller
                // "x2". The explicit fontSize overrides bodySmall's size, and lineHeight 7.sp
                // keeps the two lines close.
                Text(
                    text = buildAnnotatedString {
                        append(text)
                        if (multiplier != null) {
                            withStyle(SpanStyle(fontSize = 6.sp)) {
                                append("\nx$multiplier")
                            }
                        }
                    },
                    color = Color.White,
                    fontSize = fontSize,
                    textAlign = TextAlign.Center,
                    lineHeight = 7.sp,
                    style = MaterialTheme.typography.bodySmall,
                )

                // The spacer fills the icon's slot for non-fireblaze balls. The icon takes the
                // border colour so it matches the ring.
                if (isFireblazeNumber.value) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_fireblaze),
                        contentDescription = null,
                        modifier = Modifier.heightIn(max = 11.dp),
                        tint = borderColor.value,
                    )
                } else {
                    Spacer(modifier = Modifier.height(SmallSpacing))
                }
            }

            // The front flame is drawn last and scaled to 1.2, larger than the back flame's 0.9,
            // so it overlaps the disc's edge.
            if (isDrawnFireblazeNumber.value) {
                Image(
                    painter = painterResource(id = R.drawable.fireblaze_flame_front),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(0.53f)
                        .graphicsLayer(scaleX = 1.2f, scaleY = 1.2f)
                        .onSizeChanged { size = it.height }
                        .offset {
                            // Shift the flame up relative to its measured height
                            IntOffset(x = 0, y = (size * -0.06).toInt())
                        },
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
    }
}
