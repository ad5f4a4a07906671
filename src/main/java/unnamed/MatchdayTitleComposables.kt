/*
 * Renders a one-line, ellipsized title in the theme's titleLarge style, and adds list items that
 * place an event timer above that title when a start time is known.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun VirtualsTitle(modifier: Modifier = Modifier, title: String) {
    Text(
        modifier = modifier,
        text = title,
        style = SBTheme.typography.titleLarge,
        color = SBTheme.colors.textPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

fun LazyListScope.eventTitleWithTimer(
    title: String,
    startTimestamp: Long?,
    theme: SportEventSectionTheme
) {
    // A null startTimestamp adds no timer item, so the list holds only the title.
    startTimestamp?.let { timestamp ->
        item {
            EventTimer(theme, timestamp)
        }
    }
    item {
        VirtualsTitle(title = title, modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 4.dp))
    }
}
