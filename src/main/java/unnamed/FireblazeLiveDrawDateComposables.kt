/*
 * Shows one right-aligned row holding a formatted date range, then a day icon and the day number,
 * all as white 12sp text passed through scaledTextSize. The outer Row places the range text and
 * the inner icon-and-number group side by side, and the inner Row keeps the icon and number
 * together as one unit.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun FireblazeLiveDrawDateItem(
    modifier: Modifier = Modifier,
    endDate: String,
    startDate: String,
    day: Int
) {

    // Alignment.End in spacedBy packs the children against the right edge with an 8-unit gap, so
    // any spare width ends up on the left.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size8, Alignment.End),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // startDate is passed before endDate, so the dateRange format must expect its arguments in
        // that order.
        Text(
            text = stringResource(
                resource = R.string.dateRange,
                startDate, endDate
            ),
            fontSize = scaledTextSize(12.sp),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )

        // A nested Row keeps its own tighter 4-unit gap between the icon and the number, separate
        // from the outer 8-unit gap.
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size4, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The icon's height is 17% of the height allowed by the incoming constraints. Its null
            // contentDescription marks it as decorative for accessibility services.
            Icon(
                modifier = Modifier.fillMaxHeight(0.17f),
                painter = painterResource(resource = R.drawable.dayIcon),
                contentDescription = null,
                tint = Color.White
            )

            // The day is shown exactly as toString gives it, so 0 or a negative number appears
            // unchanged.
            Text(
                text = day.toString(),
                fontSize = scaledTextSize(12.sp),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )

        }

    }


}
