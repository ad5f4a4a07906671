/*
 * Renders, inside a lazy list item, an events section for the bet-lock events held in the sport
 * screen state, under a sport built from the tipster tab string. Both State holders are read
 * through helper getters each time the content composes. A tap on a bet-lock event becomes
 * upcoming-event arguments that go to onUpcomingEventClick, while outcome taps, competitions,
 * filter names and retry are passed through as given.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import unnamed.ChipModel
import unnamed.EventArguments
import unnamed.ListSlice
import unnamed.SportDetails
import unnamed.SportEventStatus
import unnamed.SportUiState

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

internal class SportContentItem(
    private val viewModel: SportScreenViewModel,
    private val competitions: ListSlice<String>,
    private val onOutcomeClick: (EventOutcome) -> Unit,
    private val onUpcomingEventClick: (EventArguments, SportDetails) -> Unit,
    private val filterNames: List<String>,
    private val onRetry: () -> Unit,
    private val sportScreenState: State<SportUiState>,
    private val hotBetOutcomesState: State<ListSlice<EventOutcome>>
) {
    /**
     * It needs a LazyItemScope receiver, such as the one inside a lazy list item block, as well as
     * this SportContentItem.
     */
    @Composable
    fun LazyItemScope.renderContent() {
        // The sport id is the number 11 turned into the string "11", and its name comes from the
        // tipster tab resource.
        val sport = SportDetails(
            sportId = 11.toString(),
            name = BsbResources.string(BsbRes.strings.tipster_tab)
        )
        // No chips are offered, because an empty persistent list and a default ChipModel are
        // passed, and loading is fixed to true with the shimmer hidden. Because apply returns its
        // receiver, map hands back the state's own event objects with the flag set, not copies.
        SportEventsSection.SportEventsSectionContent(
            loadingState = true,
            // Every listed event shows its tournament name
            itemsModels = getSportScreenState(sportScreenState).betLockEvents.map { it.apply { showTournamentName.value = true } },
            sport = sport,
            hotBetOutcomes = getHotBetOutcomes(hotBetOutcomesState),
            competitions = competitions,
            onOutcomeClick = onOutcomeClick,
            eventChipsList = kotlinx.collections.immutable.persistentListOf(),
            selectedChip = ChipModel(),
            isPreMatch = false,
            onBetLockEventClick = { eventId, sportDetails ->
                onUpcomingEventClick(
                    EventArguments(id = eventId, type = SportEventStatus.UPCOMING), sportDetails
                )
            },
            shouldHideShimmer = true,
            shouldReserveTopSectionHeight = false,
            showLiveAmbientEventsAtTheBottom = true,
            hotBetContainsHotMatches = false,
            hasTopCornerRound = false,
            languageCode = viewModel.getLanguageCode(),
            shouldShowFilters = true,
            shouldShowHighlightedFilter = true,
            filterNames = filterNames,
            emptyMessage = BsbResources.string(BsbRes.strings.msg_no_events_predictions),
            retry = onRetry,
            bottomContent = null
        )
    }
}
