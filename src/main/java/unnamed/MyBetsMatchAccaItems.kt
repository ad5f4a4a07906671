/*
 * Lays out one match acca bet: the bet name with its overall status icon on top, then a list with
 * one row per selection. The public composable takes three colors and passes the second and third
 * down to each private selection row. Each row shows a fixed label, then the selection's title,
 * then its subtitle with that selection's own status icon. Only colors are passed down, so the
 * selection rows always keep their default text styles.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

/**
 * Callers can override any color or the title style. With an empty items list, only the name row
 * and an empty inner column with 5dp top padding are drawn.
 */
@Composable
internal fun MyBetsMatchAccaItemLeftSide(
    name: String,
    status: BetStatus2?,
    items: ImmutableList<MatchAccaSelection>,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MaterialTheme.typography.titleSmall,
    color1: Color = MaterialTheme.colorScheme.onSurface,
    color2: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    color3: Color = MaterialTheme.colorScheme.outline,
) {
    Column(
        modifier = modifier
    ) {
        // Top alignment keeps the status icon level with the first line of a name that wraps onto
        // two lines. The 4dp top padding on the icon moves it down toward that line's text.
        Row(verticalAlignment = Alignment.Top) {
            // A weight with fill = false lets the name shrink so the icon always fits. A short
            // name keeps its natural width, so the icon sits right after it rather than at the far
            // edge.
            Text(
                text = name,
                modifier = Modifier.weight(1f, fill = false),
                color = color1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = textStyle
            )
            // The status may be null and is passed to BetStatusIcon unchanged.
            BetStatusIcon(
                status,
                Modifier
                    .padding(start = 5.dp, top = 4.dp)
                    .size(13.dp)
            )
        }
        // Puts 8dp between selection rows and 5dp between the name row and the first selection.
        Column(
            modifier = Modifier.padding(top = 5.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items.forEach {
                // Item text styles are not passed here, so they stay bodySmall and labelSmall even
                // when the caller changes textStyle.
                MyBetsMatchAccaItem(
                    selection = it,
                    color = color2,
                    colorSecondary = color3,
                )
            }
        }
    }
}

@Composable
private fun MyBetsMatchAccaItem(
    selection: MatchAccaSelection,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MaterialTheme.typography.bodySmall,
    color: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    textStyleSecondary: TextStyle = MaterialTheme.typography.labelSmall,
    colorSecondary: Color = MaterialTheme.colorScheme.outline,
) {
    // The label sits on the left, and the title and subtitle stack in a column that starts 4dp
    // after it.
    Row(modifier = modifier) {
        Text(
            text = stringResource(R.string.accaItemLabel),
            color = color,
            style = textStyle
        )
        Column(modifier = Modifier.padding(start = 4.dp)) {
            Text(
                text = selection.title,
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle
            )
            Row(
                modifier = Modifier.padding(top = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // As with the bet name, fill = false lets a long subtitle shorten to one
                // ellipsized line while the icon stays visible next to it.
                Text(
                    text = selection.subtitle,
                    modifier = Modifier.weight(1f, fill = false),
                    color = colorSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyleSecondary
                )
                BetStatusIcon(
                    selection.status,
                    Modifier
                        .padding(start = 6.dp)
                        .size(13.dp)
                )
            }
        }
    }
}
