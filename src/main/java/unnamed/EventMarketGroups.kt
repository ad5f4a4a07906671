/*
 * Adds one lazy-list item per market group and draws it with MarketsItem. Each item first builds a
 * remembered copy of its group that holds only markets with priced outcomes, and it draws nothing
 * if none remain. Colors, team names, expansion and login come from the passed state. User actions
 * flow back as EventAction values through remembered callback objects, except bet-slip picks,
 * which go through addEventToBetSlip.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.event.EventAction

fun LazyListScope.EventMarketGroups(
    marketGroups: List<MarketGroup>, eventUiState: EventUiState,
    onEvent: (EventAction) -> Unit, selectedEvent: State<EventUiModel?>,
    selectedOutcomes: ImmutableList<EventOutcome>, hotBetOutcomes: ImmutableList<String>,
    generalTheme: GeneralTheme, addEventToBetSlip: (EventOutcome) -> Unit
) {

    // The copy gets a new mutableStateOf holding the filtered list, so the source group's markets
    // state is not modified. The filter is recomputed when marketGroup or its markets value changes.
    items(marketGroups) { marketGroup ->
        // Keep only the markets that have at least one outcome with selections
        val filteredMarketGroups = remember(marketGroup, marketGroup.markets.value) {
            // A market stays if any of its outcomes has a non-empty prices list; for example,
            // market A (one priced outcome) and market B (no outcome has prices) leave just A.
            val filteredMarkets = marketGroup.markets.value.filter { market ->
                market.outcomes.any { outcome ->
                    outcome.prices.isNotEmpty()
                }
            }
            marketGroup.copy(markets = mutableStateOf(filteredMarkets))
        }
        // When the filtered list is empty, the lazy item is still emitted, but it draws nothing.
        if (filteredMarketGroups.markets.value.isNotEmpty()) {
            // With no selected event, both team names fall back to empty strings.
            val homeTeam = selectedEvent.value?.homeTeam?.name.orEmpty()
            val awayTeam = selectedEvent.value?.awayTeam?.name.orEmpty()
            val backgroundColor = generalTheme.screenBackground
            val iconColor = SBTheme.colors.iconTint
            val textColor = SBTheme.colors.textPrimary
            // A group that is missing from the map is drawn collapsed; the map is keyed by the
            // group's groupCodeAsId value.
            val isExpanded = eventUiState.expandedStateMap[marketGroup.groupCodeAsId.value] ?: false
            // These wrappers stay the same instance while their lambda is unchanged, so
            // MarketsItem gets the same callback objects on each recomposition.
            val onAddEventToBetSlip = remember(addEventToBetSlip) { AddEventToBetSlipCallback(addEventToBetSlip) }
            val onSearchTextChanged = remember(onEvent) { SearchTextChangedCallback(onEvent) }
            val onSearchTextSubmitted = remember(onEvent) { SearchTextSubmittedCallback(onEvent) }
            val onMarketFavorite = remember(onEvent) { MarketToggleCallback(onEvent) }
            val onFilterSelected = remember(onEvent) { ChipSelectCallback(onEvent) }
            val onFilterDeselected = remember(onEvent) { ChipDeselectCallback(onEvent) }
            // Each slot gets the wrapper whose action it dispatches: updateMarketVisibility sends
            // UpdateMarketVisibility, onMarketFavorite sends OnMarketFavorite and
            // onCorrectScoreLayoutSelected sends OnCorrectScoreLayoutSelected. The theme and
            // system theme are fixed to dark, and bet builder is off.
            MarketsItem(
                systemTheme = ThemeMode.DARK,
                theme = OutcomeTheme.DARK,
                market = filteredMarketGroups,
                expanded = isExpanded,
                homeTeam = homeTeam,
                awayTeam = awayTeam,
                selectedEvents = selectedOutcomes,
                hotBetOutcomes = hotBetOutcomes,
                addEventToBetSlip = onAddEventToBetSlip,
                updateMarketVisibility = onSearchTextChanged,
                onMarketFavorite = onSearchTextSubmitted,
                canFavorite = eventUiState.loggedIn,
                swipeBackgroundColor = backgroundColor,
                iconColor = iconColor,
                textColor = textColor,
                onCorrectScoreLayoutSelected = onMarketFavorite,
                onIncreaseClicked = onFilterSelected,
                onDecreaseClicked = onFilterDeselected,
                betBuilderSelected = false,
            )
        }
    }
}
