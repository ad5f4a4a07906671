/*
 * Draws the clickable header row for outright events and their markets, with an optional subtitle,
 * a trailing slot and a rotatable chevron. While loading, the texts show the loading placeholder
 * and taps are ignored.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The tappable header of an outright event or of one of its markets: its title (and a subtitle
 * under it), what [trailingContent] adds, and a chevron turned by [chevronRotation]. A sub header
 * (a market's) is lower than an event's.
 */
@Composable
fun CompetitionEventsOutrightHeader(
    title: String,
    titleStyle: TextStyle,
    chevronIcon: Int,
    chevronRotation: Float,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    trailingContent: (@Composable () -> Unit)? = null,
    isLoading: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    subtitle: String = "",
    subtitleStyle: TextStyle = titleStyle,
    isSubHeader: Boolean = false,
) {
    // Modifier order matters here: clickable comes before padding, so the padded area is tappable
    // too. The minimum height is 40dp for a sub header and 48dp otherwise, and the row can grow
    // taller for two-line titles.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = if (isSubHeader) 40.dp else 48.dp)
            .clickable(enabled = !isLoading, onClick = onClick)
            .padding(contentPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the texts all the width left after the trailing content and the
        // chevron, which keeps those two at the row's end.
        Column(modifier = Modifier.weight(1f).padding(horizontal = 8.dp)) {
            // Titles wrap to at most two lines and are cut with an ellipsis beyond that.
            Text(
                text = title,
                style = titleStyle,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.loadingPlaceholder(isLoading),
            )
            // An empty subtitle (the default) draws no second line at all, rather than an empty
            // one.
            if (subtitle.isNotEmpty()) {
                Text(text = subtitle, style = subtitleStyle, modifier = Modifier.loadingPlaceholder(isLoading))
            }
        }
        // Null trailing content adds nothing between the texts and the chevron.
        trailingContent?.invoke()
        // The chevron has no content description; chevronRotation is in degrees, so 180f turns it
        // upside down.
        Image(
            painter = painterResource(chevronIcon),
            contentDescription = null,
            modifier = Modifier.size(16.dp).rotate(chevronRotation),
        )
    }
}
