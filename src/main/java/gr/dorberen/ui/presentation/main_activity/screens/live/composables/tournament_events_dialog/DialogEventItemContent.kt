package gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog

import unnamed.CouponModel
import unnamed.SportEventSectionTheme
import unnamed.TournamentsEventDialogUiState

import unnamed.Sport
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp

/**
 * Renders the expandable competition section shown for one coupon in the dialog list.
 *
 * @param index row index used to build the test tags.
 * @param uiState dialog UI state holding the expanded state of each competition.
 * @param coupon coupon sport/league model.
 * @param noTopPadding true to render the section with square bottom corners.
 * @param onToggle callback to toggle a coupon section.
 * @param theme sport event theme.
 * @param testTagOf maps a tag to the test tag used inside the section.
 */
internal class DialogEventItemContent(
    private val index: Int,
    private val uiState: TournamentsEventDialogUiState,
    private val coupon: CouponModel,
    private val noTopPadding: Boolean,
    private val onToggle: (String, Boolean) -> Unit,
    private val theme: SportEventSectionTheme,
    private val testTagOf: (String) -> String,
) {
    /**
     * Renders the dialog item content.
     */
    @Composable
    fun LazyItemScope.renderContent() {
        Box(
            modifier = Modifier.padding(horizontal = 4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Each tag is a resource prefix plus the row index, so every section in the list gets
            // its own tag.
            val testTagText = stringResource(R.string.tournament_events_dialog_section_tag)
            val testTag = stringResource(R.string.tournament_events_dialog_market_tag)
            // A competition with no entry in expandedStateMap renders expanded. Toggling passes
            // its competition id and the new state to onToggle. When noTopPadding is true, only
            // the bottom corners become square; the top corners stay at 4dp.
            ExpandableMarketModel(
                modifier = Modifier
                    .semantics { this.testTag = "$testTagText$index" }
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                expanded = uiState.expandedStateMap[coupon.competitionId] ?: true,
                onExpandedChevronClicked = {
                    onToggle(coupon.competitionId, it)
                },
                showExpandedChevron = true,
                isBasketball = coupon.sportId == Sport.Basketball.sportId.toString(),
                shouldShowMarketSwitcher = false,
                marketChipModels = coupon.marketChips,
                selectedMarketChip = MarketChipModel(),
                onChipSelectedListener = { _, _ -> },
                displayTitle = coupon.competition,
                onSelectedSearchValueChanged = {},
                forceExpanded = false,
                showDivider = true,
                showSearchBarListenAll = true,
                theme = theme,
                shape = RoundedCornerShape(
                    topStart = 4.dp,
                    topEnd = 4.dp,
                    bottomEnd = if (noTopPadding) 0.dp else 4.dp,
                    bottomStart = if (noTopPadding) 0.dp else 4.dp,
                ),
                label = coupon.label,
                testTagOf = testTagOf,
                tagTestId = "$testTag$index"
            )
        }
    }
}
