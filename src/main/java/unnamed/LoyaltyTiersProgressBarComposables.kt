/*
 * Draws a tiered loyalty progress bar, but only for a non-null item: tier targets with icons on
 * top, a gradient fill sized by playedPricePercentage, tier rewards below, and white dividers
 * overlaid at tier boundaries. BoxWithConstraints supplies the available width as a Float. Each
 * tier's percentage is multiplied by that width to size its label row and place its divider, so
 * percentages act as fractions of the full width.
 */
package unnamed

import androidx.compose.material3.VerticalDivider
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

@Composable
public fun LoyaltyTiersProgressBar(
    loyaltyProgressUiItem: LoyaltyCoreProgressUiItem?,
    modifier: Modifier = Modifier
) {
    loyaltyProgressUiItem?.let { loyaltyProgressUiItem1 ->
        val progressTiers = loyaltyProgressUiItem1.progressTiers

        BoxWithConstraints(modifier = modifier) {
            // Unwrapped to a Float so it can be multiplied by tier fractions and rewrapped with
            // Dp(); with 320dp available and a tier at 0.25, the result is 80dp.
            val maxWidth = maxWidth.value

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LoyaltyTiersWithIcon(progressTiers, maxWidth)
                // The shadow clips to the same corner shape the indicator clips to, so the
                // elevated outline and the rounded track edges line up.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = Dimensions.size6)
                        .shadow(
                            elevation = Dp(value = 6f),
                            shape = shapeFromDp(corner = Dimensions.size32),
                            clip = true
                        ), contentAlignment = Alignment.CenterStart
                ) {
                    // playedPricePercentage goes to fillMaxWidth as a fraction, so 0.4 fills 40%
                    // of the track and the rest shows the white background.
                    LoyaltyTiersLinearProgressIndicator(
                        height = Dimensions.size80,
                        width = loyaltyProgressUiItem1.playedPricePercentage,
                        colorList = listOf(LoyaltyGradientStart, LoyaltyGradientMiddle, LoyaltyGradientEnd),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(
                                shapeFromDp(corner = Dimensions.size32)
                            )
                    )
                }
                LoyaltyTiersSimpleTiers(progressTiers, maxWidth)
            }

            // Separator lines at every tier boundary except the first one
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // These dividers are drawn after the Column inside BoxWithConstraints, so they
                // stack on top of it. Each offset is measured from the left edge, so 0.5 of 320dp
                // puts the 1dp line at 160dp. An empty or one-tier list draws no dividers.
                progressTiers.drop(1).forEach { progressTier ->

                    VerticalDivider(
                        modifier = Modifier
                            .offset(x = Dp(progressTier.percentage * maxWidth))
                            .height(Dp(value = 65f))
                            .width(Dp(value = 1f)),
                        color = Color.White
                    )
                }
            }
        }
    }
}

@Composable
private fun LoyaltyTiersWithIcon(
    progressTiers: List<LoyaltyCoreTierUiItem>,
    maxWidth: Float
) {
    // Every tier row starts at the left edge of this Box and overlaps the others; only its width
    // varies by tier.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        progressTiers.forEach {
            // Uses the same fraction as the reward row below, minus Dimensions.size4.
            val width = Dp(it.percentage * maxWidth) - Dimensions.size4

            LoyaltyTiersTier(it.target, width, R.drawable.ic_loyalty_tier)
        }
    }
}

@Composable
private fun LoyaltyTiersSimpleTiers(
    progressTiers: List<LoyaltyCoreTierUiItem>,
    maxWidth: Float
) {

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        progressTiers.forEach {
            val width = Dp(it.percentage * maxWidth)
            // No icon resource is passed, so these rows hold only the reward text.
            LoyaltyTiersTier(it.reward, width)
        }
    }
}

@Composable
private fun LoyaltyTiersLinearProgressIndicator(
    height: Dp,
    width: Float,
    colorList: List<Color>,
    modifier: Modifier
) {
    Box(
        modifier = modifier
            .background(Color.White)
            .height(height),
        contentAlignment = Alignment.TopStart
    ) {
        // The gradient brush is sized to this inner box, so its full color range spans only the
        // filled part, and LoyaltyDiagonalLinesProgress sits inside the fill.
        Box(
            modifier = Modifier
                .background(
                    brush = Brush.linearGradient(colors = colorList)
                )
                .fillMaxWidth(width)
                .height(height),
            contentAlignment = Alignment.TopStart
        ) { LoyaltyDiagonalLinesProgress() }
    }
}

@Composable
private fun LoyaltyTiersTier(
    text: String,
    width: Dp,
    iconRes: Int? = null,
) {
    // The width comes from the caller, and content is packed to the start, so the text sits at the
    // row's left edge with any icon right after it.
    Row(
        modifier = Modifier.width(width),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(end = Dimensions.size4),
            color = Color.White,
            fontSize = adjustedFontSize(13.sp),
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall
        )

        // The icon is added only when a resource is given; it has a null content description, so
        // accessibility services do not announce it.
        if (iconRes != null)
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(Dp(16f))
            )
    }
}
