/*
 * Renders a horizontally scrollable row of tabs, one per section, coloured from the given
 * CompetitionTheme, with a thick divider laid over the row's bottom edge. The composable holds no
 * selection state: the highlighted tab is derived from selectedSectionType, and a tap only reports
 * that section's type through onSectionChange, so the caller must pass the new type back in for
 * the highlight to move.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun CompetitionTabs(
    sections: ImmutableList<CmsCompetition.Section>,
    selectedSectionType: CmsCompetition.SectionType,
    theme: CompetitionTheme,
    onSectionChange: (CmsCompetition.SectionType) -> Unit,
    modifier: Modifier = Modifier,
) {
    val selectedTabIndex = sections.indexOfFirst { it.type == selectedSectionType }
    // indexOfFirst gives -1 when no section has the selected type, which also covers an empty
    // list; the composable then emits nothing rather than pass -1 as the selected index.
    if (selectedTabIndex == -1) {
        return
    }

    Box(
        modifier = modifier
    ) {
        // The row's own divider is replaced with an empty lambda, so the HorizontalDivider below
        // is the only line drawn.
        SBScrollableTabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = Modifier
                .fillMaxWidth(),
            containerColor = Color.Transparent,
            contentColor = theme.tabsIndicatorColor,
            edgePadding = PaddingValues(start = 12.dp, end = 12.dp),
            indicatorHeight = 3.dp,
            divider = {}
        ) {
            sections.forEachIndexed { index, tabItem ->
                val isSelected = index == selectedTabIndex
                SBTab(
                    selected = isSelected,
                    text = tabItem.title,
                    modifier = Modifier.testTag(stringResource(R.string.V1, index)),
                    contentModifier = Modifier.padding(15.dp),
                    textStyle = if (isSelected) {
                        SBTheme.typography.tabSelected
                    } else {
                        SBTheme.typography.tabUnselected
                    },
                    selectedContentColor = theme.tabsSelectedContentColor,
                    unselectedContentColor = theme.tabsUnselectedContentColor,
                    onClick = {
                        onSectionChange(tabItem.type)
                    },
                )
            }
        }

        // Drawn over the bottom edge of the tab row
        HorizontalDivider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = theme.tabsDividerColor,
            thickness = 3.dp
        )
    }
}
