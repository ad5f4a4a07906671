/*
 * Supplies two loyalty-screen composables: a full-size canvas that paints translucent white
 * stripes, tilted 40 degrees, inside rounded clipped bounds, and a header row with an icon beside
 * centred white title text. Stripe count and width are computed from the canvas size on each draw.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

@Composable
fun LoyaltyDiagonalLinesProgress() {
    Canvas(Modifier.fillMaxSize().clip(RoundedCornerShape(Dimensions.contentPadding))) {
        val spacing = 20.dp.toPx()
        // Rounding fits a whole number of stripes: a canvas 300 px wide with 40 px spacing gives
        // 7.5, which rounds to 8, so step is 37.5 px. A width that rounds to 0 draws nothing.
        val lineCount = (size.width / spacing).roundToInt()
        val step = size.width / lineCount
        val height = size.height
        val scale = 2f
        // Each stripe is about a third of a step wide and twice the canvas height.
        val lineSize = Size(step / 3 * 1.1f, height * scale)
        for (i in 0 until lineCount) {
            // With scale 2 this is minus half the height, so each stripe overhangs equally above
            // and below the canvas and stays centred on its midline.
            val top = (size.height - lineSize.height) / scale
            val rect = Rect(Offset(i * step, top), lineSize)
            // Each stripe is a tall rectangle tilted around its own centre.
            rotate(40f, rect.center) {
                drawRoundRect(
                    color = Color.White.copy(alpha = 0.43f),
                    topLeft = rect.topLeft,
                    size = rect.size,
                )
            }
        }
    }
}

@Composable
fun LoyaltyPromptHeaderItem(title: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(Dimensions.contentPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon takes a fifth of the row width and the title the remaining four fifths.
        Image(
            painter = painterResource(R.drawable.ic_loyalty_prompt_header),
            contentDescription = null,
            modifier = Modifier.weight(0.2f),
        )
        Text(
            text = title,
            modifier = Modifier.weight(0.8f).padding(horizontal = Dimensions.textHorizontalPadding),
            color = Color.White,
            fontSize = adjustedFontSize(18.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
