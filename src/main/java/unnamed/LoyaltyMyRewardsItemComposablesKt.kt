/*
 * Compose pieces for a rewards list row: a full-width section header, a title row of two resolved
 * labels, and a status row. The status row shows an optional ticket status and an optional game
 * type. Every font size goes through scaledFontSize, and the text colours come from ColorPalette
 * or Color helpers, so the appearance follows those shared helpers.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.MaterialTheme

/**
 * The background is applied before the bottom padding, so the coloured band covers the padding
 * area under the title as well.
 */
@Composable
fun LoyaltyPrizeSectionHeader(
    @StringRes titleRes: Int
) {
    Text(
        text = stringResource(titleRes),
        modifier =
            Modifier
                .fillMaxWidth()
                .background(Color.sectionBackground())
                .padding(bottom = Dimensions.size2),
        color = ColorPalette.textPrimary(),
        fontSize = scaledFontSize(20.sp),
    )
}

/**
 * The two labels sit side by side with no spacing between them, so any gap must come from the
 * resolved strings or from the caller's modifier.
 */
@Composable
fun LoyaltyPrizeTitleItem(
    amountText: LabelResolver,
    gameText: LabelResolver,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The explicit fontSize overrides the size in titleMedium, while the style still supplies
        // the other text attributes.
        Text(
            text = amountText.resolve(),
            color = ColorPalette.textPrimary(),
            fontSize = scaledFontSize(16.sp),
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = gameText.resolve(),
            color = ColorPalette.textPrimary(),
            fontSize = scaledFontSize(16.sp),
            style = MaterialTheme.typography.titleMedium
        )
    }
}

@Composable
fun LoyaltyPrizeStatusItem(
    status: TicketStatus?,
    gameType: LoyaltyGameType?,
    modifier: Modifier = Modifier
) {
    val verticalAlignment = Alignment.CenterVertically
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = verticalAlignment
    ) {
        // The status part is drawn only when a status is given. The icon has a null content
        // description, so accessibility services read only the status text.
        if (status != null) {
            Icon(
                painter = painterResource(status.iconRes),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            Text(
                text = stringResource(status.textRes),
                modifier = Modifier.padding(start = Dimensions.size8),
                color = Color.statusText(),
                fontSize = scaledFontSize(12.sp),
                style = MaterialTheme.typography.labelSmall
            )
        }
        // The divider belongs to the game type, not the status. With a null status the row
        // therefore starts with a divider, and with both null the Row is empty.
        if (gameType != null) {
            // Vertical divider between the status and the game type
            Box(
                modifier =
                    Modifier
                        .padding(horizontal = Dimensions.size8)
                        .height(20.dp)
                        .width(1.dp)
                        .background(ColorPalette.dividerColor())
            )
            Text(
                text = stringResource(gameType.textRes),
                color = Color.statusText(),
                fontSize = scaledFontSize(12.sp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
