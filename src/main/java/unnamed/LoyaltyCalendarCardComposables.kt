/*
 * Compose building blocks for loyalty calendar cards: a gradient pill button, a bordered card
 * shell and the empty-state card. LoyaltyCalendarCardBase draws the rounded border and background,
 * shows an image badge in the top-start corner when one is given, and then places the caller's
 * content centered on top. LoyaltyCalendarCardEmpty gives that shell no image text and fills it
 * with two centered strings, so its colors and gradient pair all come from
 * LoyaltyCalendarSetupUiItem. Every text size goes through adjustedFontSize.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * Renders a one-line label as a clickable pill whose fill comes from the gradient pair.
 */
@Composable
fun LoyaltyCalendarButton(
    @StringRes textRes: Int,
    textColor: Color,
    gradient: Pair<Color, Color>,
    onButtonClicked: () -> Unit
) {
    // The five gradient stops are first, second, second, second, first, so the second color covers
    // the middle and the first only tints the two ends. Background and clickable come before
    // padding, so both the fill and the touch area include the size8 and padding insets around the
    // text.
    Text(
        text = stringResource(textRes),
        modifier = Modifier
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        gradient.first,
                        gradient.second,
                        gradient.second,
                        gradient.second,
                        gradient.first
                    )
                ),
                shape = RoundedCornerShape(Dimensions.size2)
            )
            .clickable { onButtonClicked() }
            .padding(horizontal = Dimensions.size8, vertical = Dimensions.padding),
        color = textColor,
        fontSize = adjustedFontSize(12.sp),
        maxLines = 1,
        style = MaterialTheme.typography.labelLarge
    )
}

/**
 * Card shell shared by the calendar cards; a null imageText means no corner badge is drawn.
 */
@Composable
fun LoyaltyCalendarCardBase(
    gradient: Pair<Color, Color>,
    backgroundColor: Color,
    imageText: String?,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Border, background and clip all use the same size2 rounded shape; the clip comes last, so it
    // trims the badge and the content to the card's corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 2.dp,
                brush = Brush.linearGradient(
                    colors = listOf(
                        gradient.first,
                        gradient.second,
                        gradient.second,
                        gradient.first
                    )
                ),
                shape = RoundedCornerShape(Dimensions.size2)
            )
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(Dimensions.size2)
            )
            .clip(RoundedCornerShape(Dimensions.size2)),
        contentAlignment = Alignment.Center
    ) {
        // The badge exists only when imageText is non-null.
        imageText?.let {
            // Only the bottom-end corner is rounded (30 dp), so the badge forms a tab set into the
            // card's top-start corner.
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .wrapContentSize()
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                gradient.first,
                                gradient.second,
                                gradient.second,
                                gradient.first
                            )
                        ),
                        shape = RoundedCornerShape(bottomEnd = 30.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The image is fixed at 32 dp and cropped to fill that square; the larger start
                // and top padding (size24) push it in from the card edge.
                AsyncImage(
                    it.loadImageWithCrossfade(),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            start = Dimensions.size24,
                            top = Dimensions.size24,
                            end = Dimensions.padding,
                            bottom = Dimensions.bottomPadding
                        )
                        .size(32.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }
        // Content is the later child of the Box, so it is drawn above the badge and centered by
        // contentAlignment.
        content()
    }
}

/**
 * Empty-state card: it passes a null imageText, so no badge is shown.
 */
@Composable
internal fun LoyaltyCalendarCardEmpty(setupUiItem: LoyaltyCalendarSetupUiItem) {
    LoyaltyCalendarCardBase(
        gradient = setupUiItem.gradient,
        backgroundColor = setupUiItem.cardBackgroundColor,
        imageText = null,
        modifier = Modifier
    ) {
        LoyaltyCalendarCardEmptyContent(setupUiItem)
    }
}

@Composable
private fun LoyaltyCalendarCardEmptyContent(setupUiItem: LoyaltyCalendarSetupUiItem) {
    // The column fills the width and centers the title and subtitle on both axes.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimensions.size8),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(ResourceIds.loyalty_calendar_empty_title),
            color = setupUiItem.textColor,
            fontSize = adjustedFontSize(14.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        // The subtitle sits size2 below the title, with the same color, size and alignment.
        Text(
            text = stringResource(ResourceIds.loyalty_calendar_empty_subtitle),
            modifier = Modifier
                .padding(top = Dimensions.size2),
            color = setupUiItem.textColor,
            fontSize = adjustedFontSize(14.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
