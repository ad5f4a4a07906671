package unnamed

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.event.EventAction

/**
 * Adds one lazy item per market group. A group left without markets after filtering renders
 * nothing.
 */
fun LazyListScope.EventMarketGroups(
    marketGroups: List<MarketGroup>, eventUiState: EventUiState,
    onEvent: (EventAction) -> Unit, selectedEvent: State<EventUiModel?>,
    selectedOutcomes: ImmutableList<EventOutcome>, hotBetOutcomes: ImmutableList<String>,
    generalTheme: GeneralTheme, addEventToBetSlip: (EventOutcome) -> Unit
) {

    // The copy gets a new mutableStateOf holding the filtered list, so the source group's markets
    // state is not modified. The filter is recomputed only when marketGroup changes.
    items(marketGroups) { marketGroup ->
        // Keep only the markets that have at least one outcome with selections
        val filteredMarketGroups = remember(marketGroup) {
            val filteredMarkets = marketGroup.markets.value.filter { market ->
                market.outcomes.any { outcome ->
                    outcome.selections.isNotEmpty()
                }
            }
            marketGroup.copy(markets = mutableStateOf(filteredMarkets))
        }
        if (filteredMarketGroups.markets.value.isNotEmpty()) {
            // Team names become empty strings when no event is selected.
            val homeTeam = selectedEvent.value?.homeTeam?.name.orEmpty()
            val awayTeam = selectedEvent.value?.awayTeam?.name.orEmpty()
            val backgroundColor = generalTheme.backgroundColor
            val cardBackgroundColor = SportsbookTheme.colors.cardBackground
            val cardBorderColor = SportsbookTheme.colors.cardBorder
            // A group missing from expandedMarketGroups is shown collapsed.
            val isExpanded = eventUiState.expandedMarketGroups[marketGroup.id.value] ?: false
            // These wrappers stay the same instance while their lambda is unchanged, so
            // MarketGroupCard gets the same callback objects on each recomposition.
            val onAddEventToBetSlip = remember(addEventToBetSlip) { AddEventToBetSlipCallback(addEventToBetSlip) }
            val onSearchTextChanged = remember(onEvent) { SearchTextChangedCallback(onEvent) }
            val onSearchTextSubmitted = remember(onEvent) { SearchTextSubmittedCallback(onEvent) }
            val onMarketFavorite = remember(onEvent) { MarketToggleCallback(onEvent) }
            val onFilterSelected = remember(onEvent) { ChipSelectCallback(onEvent) }
            val onFilterDeselected = remember(onEvent) { ChipDeselectCallback(onEvent) }
            MarketGroupCard(
                theme = MarketTheme.DARK,
                outcomeTheme = OutcomeTheme.DARK,
                marketGroup = filteredMarketGroups,
                isExpanded = isExpanded,
                homeTeam = homeTeam,
                awayTeam = awayTeam,
                selectedOutcomes = selectedOutcomes,
                hotBetOutcomes = hotBetOutcomes,
                addEventToBetSlip = onAddEventToBetSlip,
                onSearchTextChanged = onSearchTextChanged,
                onSearchTextSubmitted = onSearchTextSubmitted,
                showHeader = true,
                backgroundColor = backgroundColor,
                cardBackgroundColor = cardBackgroundColor,
                cardBorderColor = cardBorderColor,
                onMarketFavorite = onMarketFavorite,
                onFilterSelected = onFilterSelected,
                onFilterDeselected = onFilterDeselected,
                isCompact = false,
            )
        }
    }
}
