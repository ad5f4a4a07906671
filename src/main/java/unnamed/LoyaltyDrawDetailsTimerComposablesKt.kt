/*
 * Draws the loyalty draw countdown as a half-transparent black rounded pill. The pill holds a
 * title, a timer icon and four value-and-unit pairs for days, hours, minutes and seconds, all in
 * white. The public composable lays these out in one vertically centered row, and the private
 * helper draws each pair. Values arrive as State<String>, so the helper reads them and recomposes
 * when the timer changes them.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Width wraps the content; the title, the icon and the numbers row are spaced by Dimensions.size4
 * and centered.
 */
@Composable
fun LoyaltyDrawDetailsTimerItem(drawTimeUiItem: DrawTimer) {
    Row(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(Dimensions.size8))
            .padding(horizontal = Dimensions.size8, vertical = Dimensions.size4),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size4, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Limited to one line, so a long title is cut rather than wrapped.
        Text(
            text = stringResource(R.string.loyalty_draw_details_timer_title),
            color = Color.White,
            fontSize = resolveFontSize(12.sp),
            maxLines = 1,
            style = AppTheme.typography.labelText,
        )
        // Decorative only: a null contentDescription makes accessibility services skip the icon.
        Icon(
            painter = painterResource(R.drawable.ic_loyalty_draw_timer),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.White,
        )
        // This inner row adds no spacing of its own; each pair adds end padding, including the
        // last one.
        Row {
            // The order is fixed as days, hours, minutes, seconds, and each field is read as a
            // State supplied by DrawTimer.
            LoyaltyDrawDetailsTimerText(drawTimeUiItem.days, R.string.loyalty_draws_home_page_days)
            LoyaltyDrawDetailsTimerText(drawTimeUiItem.hours, R.string.loyalty_draws_home_page_hours)
            LoyaltyDrawDetailsTimerText(drawTimeUiItem.minutes, R.string.loyalty_draws_home_page_minutes)
            LoyaltyDrawDetailsTimerText(drawTimeUiItem.seconds, R.string.loyalty_draws_home_page_seconds)
        }
    }
}

// A timer value followed by its unit label
@Composable
private fun LoyaltyDrawDetailsTimerText(
    value: State<String>,
    label: Int,
) {
    // Value and label sit Dimensions.size2 apart, and the end padding separates this pair from the
    // next.
    Row(
        modifier = Modifier.padding(end = Dimensions.size4),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size2),
    ) {
        // Reading value.value here subscribes this composable to the state, so each change redraws
        // the text.
        Text(
            text = value.value,
            color = Color.White,
            fontSize = resolveFontSize(14.sp),
            maxLines = 1,
            style = AppTheme.typography.valueText,
        )
        // The label is 12 sp against the value's 14 sp, and its top padding moves it down relative
        // to the value.
        Text(
            text = stringResource(label),
            modifier = Modifier.padding(top = Dimensions.size4),
            color = Color.White,
            fontSize = resolveFontSize(12.sp),
            maxLines = 1,
            style = AppTheme.typography.labelText,
        )
    }
}
