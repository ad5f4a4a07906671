/*
 * Draws a tipster slip header: a round avatar image beside a column with a title and a date. The
 * whole row is one click target that reports the tipster name to the caller. The caller owns the
 * modifier and the click handling. Text sizes go through adjustedFontSize.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

@Composable
fun TipsterSlipHeaderItem(
    modifier: Modifier = Modifier,
    title: String,
    date: String,
    imageUrl: String?,
    tipsterName: String?,
    onTipsterProfileClicked: (String?) -> Unit,
) {

    // Clickable is chained after the caller's modifier, so padding passed in by the caller lies
    // outside the touch area. A null tipsterName is still passed to the callback.
    Row(
        modifier = modifier.clickable {
            onTipsterProfileClicked(tipsterName)
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Dimensions.spacingSmall),
    ) {
        // The image URL may be null, and a launcher drawable is supplied alongside it. A null
        // content description makes accessibility services skip the image.
        AsyncImage(
            model = imageUrl.loadNullableImageWithCrossfade(R.drawable.ic_launcher_foreground),
            contentDescription = null,
            modifier = Modifier.size(42.dp).clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        Column(
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = Color.Black,
                fontSize = adjustedFontSize(18.sp),
                style = AppTheme.typography.titleStyle,
            )
            // The date is limited to one line, while the title may wrap.
            Text(
                text = date,
                color = Color.Black,
                fontSize = adjustedFontSize(14.sp),
                maxLines = 1,
                style = AppTheme.typography.dateStyle,
            )
        }
    }
}
