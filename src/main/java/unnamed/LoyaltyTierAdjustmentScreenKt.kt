/*
 * Renders a dialog whose panel sits at the bottom of the screen, above a full-screen transparent
 * area, with an optional confetti animation layered over both. The screen reads the background,
 * content, confetti visibility and frame list from the UI state. A tap on the outer area or on the
 * close icon goes through the one dismissal callback. The confetti composable steps through
 * drawable ids over time, and a helper draws each frame stretched over the canvas.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlin.math.ceil
import kotlin.math.roundToInt

@Composable
private fun LoyaltyConfetti(
    isVisible: androidx.compose.runtime.State<Boolean>,
    values: List<Int>,
    modifier: Modifier = Modifier
) {
    // Returning before any remember or effect means that hiding drops the frame state, so showing
    // it again restarts playback from the first frame.
    if (!isVisible.value) {
        return
    }

    val currentValue = remember { mutableStateOf<Int?>(null) }

    // Plays the frames one after another after a short initial delay
    LaunchedEffect(Unit) {
        // At 15 ms per frame, ten frames take about 150 ms after this 300 ms wait, and the last
        // frame stays on screen afterwards.
        delay(300)
        values.forEach { nextImageRes ->
            currentValue.value = nextImageRes
            delay(15)
        }
    }

    // The value is null until the first frame is set, so nothing is drawn during the initial delay
    // or when the list is empty.
    currentValue.value?.let {
        val image = ImageBitmap.imageResource(it)
        // Keying on the bitmap means a new draw lambda, and so a redraw, comes only when the frame
        // changes.
        val drawer = remember(image) { { scope: DrawScope -> drawConfetti(image, scope) } }
        Canvas(modifier = modifier, onDraw = drawer)
    }
}

private fun drawConfetti(image: ImageBitmap, scope: DrawScope) {
    with(scope) {
        // Sizes are rounded to whole pixels because drawImage takes integer sizes; for example, a
        // 400x800 canvas gives a 400x1360 destination.
        val cw = size.width.roundToInt()
        val ch = size.height.roundToInt()
        val srcSize = IntSize(image.width, image.height)
        // The frame is stretched to 1.7 times the canvas height
        val dstSize = IntSize(cw, ceil(ch * 1.7).toInt())
        // Drawing starts at the top-left corner, so the extra height reaches below the bottom edge
        // of the canvas.
        drawImage(
            image = image,
            srcSize = srcSize,
            dstOffset = IntOffset(0, 0),
            dstSize = dstSize
        )
    }
}

@Composable
fun LoyaltyTierAdjustmentScreen(
    uiState: LoyaltyTierAdjustmentUiState,
    onCloseDialogClicked: () -> Unit,
) {
    // Box children stack in order, so the confetti added last is drawn above the panel.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                // Clickable without a ripple indication
                .composed {
                    // Remembering inside composed gives each use of the modifier one interaction
                    // source that lasts across recompositions.
                    val interactionSource = remember { MutableInteractionSource() }
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onCloseDialogClicked() }
                    )
                }
        ) {
            // The weighted spacer takes all free height and pushes the panel to the bottom.
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius))
                    .background(uiState.background)
                    .border(
                        2.dp,
                        loyaltyBorderBrush,
                        RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
                    )
                    .padding(contentSpacing),
                verticalArrangement = Arrangement.spacedBy(contentSpacing)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    // The circle clip comes before clickable so the press feedback is round, and
                    // Color.Unspecified leaves the drawable's own colours.
                    Icon(
                        painter = painterResource(R.drawable.icClose),
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable { onCloseDialogClicked() },
                        tint = Color.Unspecified
                    )
                }
                // Content is optional; when it is null, the panel shows only the close row.
                uiState.content?.let {
                    it.Content()
                }
            }
        }
        // The confetti fills the whole Box, not only the panel.
        LoyaltyConfetti(uiState.showConfetti, uiState.confettiFrames, Modifier.fillMaxSize())
    }
}
