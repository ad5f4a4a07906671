/*
 * Draws one stake row: a white label from resources, then the given stake text in black on a white
 * badge, with both font sizes passed through adjustedFontSize.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun FireblazeBetStakeItem(stake: String) {
    // CenterHorizontally centers the pair when the row is wider than its content, and vertical
    // centering lines up texts of different font sizes.
    Row(
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size6, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.stakeLabel),
            color = Color.White,
            fontSize = adjustedFontSize(12.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge,
        )
        // Corner sizes are percentages in topStart, topEnd, bottomEnd, bottomStart order, so the
        // corners alternate between 15 and 70. Background comes before padding, so the badge
        // covers the padded area.
        Text(
            text = stake,
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(15, 70, 15, 70))
                .padding(horizontal = Dimensions.horizontalPadding),
            color = Color.Black,
            fontSize = adjustedFontSize(14.sp),
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
