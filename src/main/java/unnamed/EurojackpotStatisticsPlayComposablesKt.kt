/*
 * Renders a full-width row of equally weighted, bordered, clickable text cells, one per
 * LabelStyle, each passing its own LabelStyle to the row's selection callback when tapped. Each
 * cell takes its text resource, background and text colour from its LabelStyle, so the caller
 * shows selection by passing restyled labels.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun EurojackpotStatisticsPlayItem(
    modifier: Modifier = Modifier,
    item: LabelStyle,
    onSelect: (LabelStyle) -> Unit
) {
    // Modifier order matters here: horizontal padding sits outside the border, leaving gaps
    // between cells. Vertical padding sits inside the background, so the fill covers it. Clickable
    // comes last, so the tap target is the area inside that vertical padding.
    Text(
        modifier = modifier
            .padding(horizontal = Dimensions.size6)
            .fillMaxWidth()
            .border(
                border = BorderStroke(
                    width = 1.dp,
                    color = ThemeColors.borderColor
                )
            )
            .background(color = item.containerColor)
            .padding(vertical = Dimensions.size4)
            .clickable(
                onClick = { onSelect(item) }
            ),
        text = stringResource(
            id = item.textResId
        ),
        color = item.contentColor,
        fontSize = scaledFontSize(16.sp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge
    )
}

@Composable
internal fun EurojackpotStatisticsPlayRow(
    selections: List<LabelStyle>,
    onStatisticsPlaySelected: (LabelStyle) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.size2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every cell gets weight 1f, so the row width is split equally, for example three labels
        // take a third each.
        selections.forEach { label ->
            EurojackpotStatisticsPlayItem(
                modifier = Modifier.weight(
                    weight = 1f
                ),
                item = label,
                onSelect = { onStatisticsPlaySelected(it) }
            )
        }
    }
}
