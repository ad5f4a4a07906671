/*
 * Draws a titled grid of stat chips from a menu section, two chips per row, and passes the tapped
 * item back through the caller's callback. All chip colours come from the given theme. An empty
 * section draws nothing.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun LiveScoreStatsSection(
    theme: AllScreenTheme,
    menuSection: MenuSectionUi,
    onMenuItemClicked: (MenuItemModel) -> Unit
) {
    val items = menuSection.items
    val hasStats = items.isNotEmpty()
    // With no items, the header and divider are skipped as well, so no blank section is left on
    // screen.
    if (hasStats) {
        TitleHeader(
            stringResource(R.string.live_score_stats_title),
            modifier = Modifier.fillMaxWidth()
        )
        FlowRow(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            maxItemsInEachRow = 2
        ) {
            // The index only feeds the test tag: the third item gets the tag string formatted with
            // 2. weight(1f) splits each row's width equally, so with an odd count the last chip
            // fills its row alone.
            items.forEachIndexed { i, iq ->
                ButtonChip(
                    theme.chipBackground,
                    theme.chipPressedBackground,
                    theme.chipContent,
                    theme.chipPressedContent,
                    theme.chipBorder,
                    theme.chipPressedBorder,
                    imageResource = rememberUrlPainter(iq.img),
                    textContent = iq.label.orEmpty(),
                    onClick = { onMenuItemClicked(iq) },
                    modifier = Modifier
                        .weight(1.0f)
                        .testTag(stringResource(R.string.live_score_stats_item_tag, i))
                )
            }
        }
        // Separates this section from whatever follows it.
        SectionDivider(theme)
    }
}
