/*
 * Draws two tappable promotional banners with Jetpack Compose. FindSuccessScratchSecondChanceItem
 * is a full-width row with a gradient border and a diagonal gradient background, holding a square
 * icon beside centered white text. FindSuccessTipsterBannerItem is a full-width banner image that
 * responds to taps without a ripple and can overlay a small badge in its bottom-right corner. Each
 * banner only reports taps through its callback and keeps no state of its own.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun FindSuccessScratchSecondChanceItem(
    onScratchSecondChanceClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The edge colour repeats at both ends, so the border gradient is symmetric and changes colour
    // toward the horizontal middle.
    val scratchBrush = Brush.horizontalGradient(listOf(
        ColorPalette.borderGradientEdge,
        ColorPalette.borderGradientCenter,
        ColorPalette.borderGradientEdge
    ))
    // Diagonal gradient from the bottom-left to the top-right corner
    val backgroundBrush = Brush.linearGradient(
        colors = listOf(
            ColorPalette.backgroundGradientStart,
            ColorPalette.backgroundGradientStart,
            ColorPalette.backgroundGradientEnd
        ),
        start = Offset(0f, Float.POSITIVE_INFINITY),
        end = Offset(Float.POSITIVE_INFINITY, 0f)
    )

    // Modifier order matters here. The outer padding comes before the border, so the margin lies
    // outside the border. The clip comes before clickable, so the ripple stays inside the rounded
    // shape. The content padding comes after clickable, so the padded area is tappable too.
    Row(modifier = modifier
        .fillMaxWidth()
        .padding(Dimensions.outerPadding)
        .border(width = Dimensions.borderWidth, brush = scratchBrush, shape = MaterialTheme.shapes.medium)
        .background(brush = backgroundBrush, shape = MaterialTheme.shapes.medium)
        .clip(MaterialTheme.shapes.medium)
        .clickable { onScratchSecondChanceClicked() }
        .padding(Dimensions.contentPadding),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // After spacing, the row width is split 15 to 85 by weight, so with 200dp left the icon
        // gets 30dp. aspectRatio(1f) then makes the icon 30dp tall as well.
        Image(
            painter = painterResource(R.drawable.scratchSecondChanceIcon),
            contentDescription = null,
            modifier = Modifier.weight(0.15f).aspectRatio(1f),
            contentScale = ContentScale.Crop,
        )
        // The explicit colour and font size override the matching values from bodyLarge.
        Text(
            text = stringResource(ResourceIds.scratchSecondChanceText),
            modifier = Modifier.weight(0.85f),
            color = Color.White,
            fontSize = scaledFontSize(16.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

@Composable
fun FindSuccessTipsterBannerItem(
    modifier: Modifier,
    showIcon: Boolean,
    onTipsterBannerClicked: () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            // Clickable without a ripple indication
            .composed {
                // Wrapping the click in composed lets remember keep one interaction source for
                // each element. Passing indication = null turns off the ripple.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onTipsterBannerClicked() }
                )
            },
        contentAlignment = Alignment.Center
    ) {
        // The bottom padding adds to the height of the Box and leaves a strip under the banner
        // image.
        Image(
            painter = painterResource(R.drawable.tipsterBanner),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimensions.bannerBottomPadding),
            contentScale = ContentScale.Crop
        )
        // The badge is drawn only when showIcon is false.
        if (!showIcon) {
            // Because padding comes after size, the end padding shrinks the image inside the fixed
            // 75 by 25 dp box instead of moving the box.
            Image(
                painter = painterResource(R.drawable.tipsterBadge),
                contentDescription = null,
                modifier = Modifier
                    .size(75.dp, 25.dp)
                    .align(Alignment.BottomEnd)
                    .padding(end = Dimensions.contentPadding)
            )
        }
    }
}
