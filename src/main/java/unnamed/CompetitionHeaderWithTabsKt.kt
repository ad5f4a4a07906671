/*
 * Builds a competition page header as one column over a horizontal gradient taken from the theme.
 * The column holds the title header, an optional chips row of competitions, and then the section
 * tabs. Selections and presses are not held here; they go up through the callbacks, and the column
 * reports its measured height to the caller.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

@Composable
fun CompetitionHeaderWithTabs(
    sportId: Int,
    sportName: String,
    regionName: String,
    selectedCompetitionId: String,
    competitions: ListSlice<CompetitionUi>,
    pageType: PageType,
    headerTitleName: String,
    sections: ListSlice<Section>,
    selectedSectionType: SectionType,
    headerSubtitle: String?,
    theme: CompetitionTheme,
    onDropdownPressed: () -> Unit,
    onSectionChange: (SectionType) -> Unit,
    setSelectedCompetitionId: (String) -> Unit,
    modifier: Modifier = Modifier,
    onStickyHeightChanged: (Int) -> Unit,
) {
    // The same brush backs both the column and the tabs, so the tabs match the header behind them.
    val headerBackgroundBrush =
        Brush.horizontalGradient(
            listOf(theme.mainContentBackgroundStartColor, theme.mainContentBackgroundEndColor),
        )
    // onGloballyPositioned fires after each layout pass that places the column, not only when the
    // height changes, and the height it reports is in pixels.
    Column(
        modifier =
            modifier
                .background(headerBackgroundBrush)
                .onGloballyPositioned { onStickyHeightChanged(it.size.height) },
    ) {
        // CompetitionHeader takes the sport id as text, so the Int is converted here.
        CompetitionHeader(
            headerTitleName = headerTitleName,
            sportId = sportId.toString(),
            sportName = sportName,
            regionName = regionName,
            pageType = pageType,
            headerSubtitle = headerSubtitle,
            theme = theme,
            onDropdownPressed = onDropdownPressed,
            modifier = Modifier.padding(top = 8.dp),
        )
        // The chips row appears only when the page type calls for it; otherwise the header goes
        // straight to the tabs.
        if (pageType.isChipsPage()) {
            CompetitionTournamentChipsRow(
                featuredTournaments = competitions,
                selectedCompetitionId = selectedCompetitionId,
                onCompetitionSelected = setSelectedCompetitionId,
                modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                theme = theme,
            )
        }
        CompetitionTabs(
            sections = sections,
            selectedSectionType = selectedSectionType,
            theme = theme,
            onSectionChange = onSectionChange,
            modifier = Modifier.background(headerBackgroundBrush),
        )
    }
}
