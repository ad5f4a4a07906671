/*
 * Renders a draw card as a vertical column: a cropped banner, the title, the formatted date and,
 * when present, the prize line. All of it sits inside one tappable white rounded card that passes
 * the same [draw] back through [onClick].
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/** One draw of the loyalty draws lobby: its image, title, date and prizes; a tap opens its details ([onClick]). */
@Composable
fun LoyaltyDrawItem(
    draw: LoyaltyDrawUiItem,
    onClick: (LoyaltyDrawUiItem) -> Unit,
) {
    // Modifier order matters: clipping before the background and click gives both the rounded
    // shape, and putting padding last keeps the padding inside the tappable area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimensions.size12))
            .background(Color.White)
            .clickable { onClick(draw) }
            .padding(Dimensions.size8),
    ) {
        // The banner's height is its width divided by 2.5, so a 300 dp wide card gets a 120 dp
        // tall image; Crop fills it without bars.
        AsyncImage(
            model = draw.imageUrl.loadImageWithCrossfade(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().aspectRatio(2.5f).clip(RoundedCornerShape(Dimensions.size8)),
            contentScale = ContentScale.Crop,
        )
        Text(text = draw.title, color = Color(0xFF1D2B4F), fontSize = adjustedFontSize(16.sp), style = MaterialTheme.typography.titleSmall)
        Text(text = draw.date, color = Color(0xFF5C6580), fontSize = adjustedFontSize(12.sp))
        if (draw.rewardsText.isNotEmpty()) {
            Text(text = draw.rewardsText, color = Color(0xFF1D2B4F), fontSize = adjustedFontSize(12.sp))
        }
    }
}
