/*
 * Draws a full-width clickable footer row: a caller-supplied label followed by a small tinted
 * arrow, centred as a pair. The caller supplies every colour, and taps go straight to onClick.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun SeeAllButton(
    text: String,
    backgroundColor: Color,
    iconTint: Color,
    textColor: Color,
    onClick: () -> Unit
) {
    // Resolved outside the semantics block because stringResource is composable. The accessibility
    // label is always this string, whatever text is shown.
    val seeAllLabel = stringResource(R.string.seeAll)
    // Modifier order matters. The first padding sits outside the background, which insets the
    // coloured area by 4dp on each side. The vertical padding comes after background and
    // clickable, so it enlarges the coloured, tappable area. Only the bottom corners are rounded.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp)
            .background(backgroundColor, RoundedCornerShape(bottomEnd = 4.dp, bottomStart = 4.dp))
            .clickable(onClick = onClick)
            .semantics { contentDescription = seeAllLabel }
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically) {
        // With weight and fill = false, a long label shrinks and ellipsizes on one line, leaving
        // room for the arrow without stretching the pair off centre.
        Text(
            text = text,
            modifier = Modifier.weight(1f, fill = false),
            color = textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
        // The null contentDescription keeps the arrow out of accessibility, since the row has its
        // own label.
        Image(
            painter = painterResource(R.drawable.seeAllArrow),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .size(7.dp),
            colorFilter = ColorFilter.tint(iconTint)
        )
    }
}
