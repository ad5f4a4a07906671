/*
 * Renders one horizontally centred row: a white single-line title followed by one icon per week
 * status, in list order. Nothing at all is drawn when the list is empty.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

@Composable
fun LoyaltyOnFireStreakItem(
    streak: List<WeekStatus>,
    modifier: Modifier = Modifier,
) {
    // With an empty list no Row is emitted, so the item takes no padding or space.
    if (streak.isNotEmpty()) {
        // spacedBy puts size6 between the title and each icon, and centres the whole group when it
        // is narrower than the row.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(Dimensions.size2),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size6, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(ResourceIds.onFireStreakTitle),
                color = Color.White,
                fontSize = scaledFontSize(14.sp),
                maxLines = 1,
                style = AppTheme.typography.label
            )
            streak.forEach {
                // A null contentDescription leaves the icons unlabelled for accessibility, so only
                // the title carries text.
                Image(
                    painter = painterResource(id = it.iconRes),
                    contentDescription = null
                )
            }
        }
    }
}
