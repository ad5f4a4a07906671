/*
 * Drives the virtual matchday screen: it loads the matchday overview, groups the remaining events
 * into league and round chips, and loads the selected round's events and footer item. The overview
 * request stores its result in `events`, and `refreshEventsState` rebuilds the chips from it. When
 * the selected round changes, `selectMeeting` resets the section and starts two separate round
 * requests. Event updates of type started, finished or removed prune undisplayed events and
 * regroup the chips. Shared state lives in the mutable `events` list and in the Compose states
 * inside the single UI state object, which are written in place. If no virtual has the matchday
 * code, every load returns before any request.
 */
package gr.dorberen.sportsbook.ui.virtuals.matchday

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.Locale
import unnamed.BettingApi
import unnamed.ChipModel
import unnamed.EventChange2
import unnamed.EventMapper
import unnamed.EventSorter
import unnamed.EventUiModel
import unnamed.FooterStateHolder
import unnamed.LoadingState
import unnamed.MatchdayRoundsGrouper
import unnamed.MenuRepository
import unnamed.ApiResult
import unnamed.R
import unnamed.RewardsBase
import unnamed.VirtualSectionType
import unnamed.SportMarkets
import unnamed.StringResource
import unnamed.AppSettings
import unnamed.VirtualsItemMapper
import unnamed.VirtualsIntent
import unnamed.VirtualsMatchdayUiState
import unnamed.VirtualDomainModelToChipModelMapper
import unnamed.areNoneSelected
import unnamed.selectById
import unnamed.selectFirst
import unnamed.formatDateInLocale
import unnamed.updateVisibility
import unnamed.StoreDataRepository

class VirtualsMatchdayViewModel(
    private val baseEventUseCase: BettingApi,
    private val virtualsEventsToMatchdayLeaguesAndRoundsMapper: MatchdayRoundsGrouper,
    private val virtualsMatchdayEventsSortingMapper: EventSorter,
    private val savedStateHandle: SavedStateHandle,
    private val azMenuModelManager: MenuRepository,
    private val virtualDomainModelToChipModelMapper: VirtualDomainModelToChipModelMapper,
    getStoreDataUseCase: StoreDataRepository,
    appFooterManager: FooterStateHolder,
    virtualsItemMapper: VirtualsItemMapper,
    private val baseEventSubscriber: EventMapper,
    private val resourceRepository: AppSettings,
) : RewardsBase() {

    /**
     * Null when no configured virtual has this code; the chip, round and goals loads then return
     * at once and `matchDayCode` is empty.
     */
    private val matchday = azMenuModelManager.assetsConfig.virtuals.find { it.code == "MATCHDAY" }

    /**
     * The UI state holds callbacks back into this view model, and `getEventFromEventId` reads
     * `events` at call time, so it sees every later replacement of the list.
     */
    private val mutableState = MutableStateFlow(
        VirtualsMatchdayUiState(
            appFooter = appFooterManager.footerModelState,
            onEvent = ::onEvent,
            virtualUiItem = mutableStateOf(virtualsItemMapper.map(matchday = matchday)),
            getEventFromEventId = { eventId ->
                findEventById(eventId)
            },
            matchDayCode = matchday?.code.orEmpty()
        ),
    )
    private val state = mutableState.asStateFlow()

    /**
     * Replaced whole by the overview load and by pruning; subscription and unsubscription calls
     * always act on the list held here at that moment.
     */
    var events: List<EventUiModel> = arrayListOf()

    val uiState get() = state

    private fun getMeetingId(): String? {
        // Reads the navigation argument; null when the screen was opened without one.
        return savedStateHandle["meetingId"]
    }

    private fun getSelectedMeetingId(): String? {
        // Null when no league is selected or the selected league has no selected round.
        return state.value.chipsUi.value.find { it.first.isSelected.value }?.second?.find { it.isSelected.value }?.id
    }

    private var chipsJob: Job? = null

    init {
        // Collection starts at construction, so updates reaching the mapper after that are handled
        // even before the first load.
        observeEventStarted()
    }

    private fun findEventById(eventId: String) = events.find { it.id == eventId }

    private fun selectMatchdayChip() {
        // Chips are built from all configured virtuals; the selected chip is the one matching the
        // matchday code, else a default `ChipModel`.
        state.value.mainChipsList.value = virtualDomainModelToChipModelMapper.map(
            virtuals = azMenuModelManager.assetsConfig.virtuals,
            label = resourceRepository.getString(R.string.chipsHeaderTitle),
        ).toPersistentList()
        state.value.selectedChip.value =
            state.value.mainChipsList.value.find { it.id == matchday?.code } ?: ChipModel()
    }

    private fun loadLeagueAndMatchdayChips() {
        val tagIds = matchday?.tagIds ?: return
        val tagIdsAsString = tagIds.joinToString()
        chipsJob?.cancel()
        // Despite its name this unsubscribes the current events, so their updates stop before the
        // list is replaced.
        subscribeToEvents()
        // Cancelling `chipsJob` first stops an older overview response from overwriting a newer
        // one. Tag ids are joined with the default ", " separator, e.g. [3, 7] becomes "3, 7".
        chipsJob = viewModelScope.launch {
            when (val result = baseEventUseCase.getSportOverview(tagIdsAsString)) {
                is ApiResult.Success -> {
                    // Collect the meetings of events that are not displayed.
                    val notDisplayed = result.value.events.filter { event -> !event.displayed }
                    // Example: A(meeting m1, displayed), B(m1, not displayed) and C(m2, displayed,
                    // not neutral) exclude m1 and keep only C; one undisplayed event drops its
                    // whole meeting.
                    val distinctMeetings = notDisplayed.distinctBy { it.meeting }
                    val distinctMeetingsList = distinctMeetings.map { it.meeting.id }
                    // Keep the events of all other meetings that are not on a neutral venue.
                    val rest = result.value.events.filter { event ->
                        !distinctMeetingsList.contains(event.meeting.id) && !event.neutralGround
                    }
                    // Mapping also subscribes the kept events, which the observer in
                    // `observeEventStarted` later prunes.
                    events =
                        baseEventSubscriber.mapToUiAndSubscribe(
                            rest,
                        ).toMutableList()
                    // Regroups chips and may start loading the selected round.
                    refreshEventsState()
                }

                is ApiResult.Failure -> {
                    // On failure `events` and the chips keep their previous values.
                    state.value.loadingState.value = LoadingState.Error()
                }
            }
        }
    }

    private var roundEventsJob: Job? = null


    private fun loadRoundEvents(roundId: String) {
        // Each tag id goes through `toInt`, which throws for non-numeric text.
        val tagIds = matchday?.tagIds?.map { it.toInt() } ?: return
        // Cancelling the previous job keeps a slow response for an older round from filling the
        // section after a newer round was chosen.
        roundEventsJob?.cancel()
        roundEventsJob = viewModelScope.launch {
            when (
                val result =
                    baseEventUseCase.getVirtuals(
                        tagId = tagIds,
                        marketLimit = SportMarkets.getSportsCount(tagIds),
                        eventsLimit = matchday.eventsLimit,
                        sortsIncluded = VirtualSectionType.Regular.Standard.key(),
                        meetingId = listOf(roundId),
                    )
            ) {
                is ApiResult.Success -> {
                    val responseSport = result.value
                    val list =
                        baseEventSubscriber.mapToUiAndSubscribe(
                            responseSport.events,
                        )
                    val eventsMapped =
                        virtualsMatchdayEventsSortingMapper.sortEvents(
                            events = list,
                            comparator = MeetingStartComparator(),
                        )
                    // Nothing is written when the virtual item is null.
                    state.value.virtualUiItem.value?.sectionEventList?.value =
                        eventsMapped.toPersistentList()
                    state.value.virtualUiItem.value?.updateVisibility(true)
                }

                is ApiResult.Failure -> Unit
            }
        }
    }

    /**
     * Kept apart from `roundEventsJob` so events and goals load concurrently and each cancels only
     * its own earlier request.
     */
    private var roundGoalsJob: Job? = null

    private fun loadRoundData(meetingId: String) {
        loadRoundEvents(roundId = meetingId)
        loadRoundGoals(roundId = meetingId)
    }

    private fun loadRoundGoals(roundId: String) {
        val tagIds = matchday?.tagIds?.map { it.toInt() }?: return
        roundGoalsJob?.cancel()
        roundGoalsJob = viewModelScope.launch {
            // Requests a single event with the matchday sort; only the first mapped event is used.
            when (
                val result = baseEventUseCase.getVirtuals(
                    tagId = tagIds,
                    marketLimit = SportMarkets.getSportsCount(tagIds),
                    eventsLimit = 1,
                    sortsIncluded = VirtualSectionType.Matchday.Standard.key(),
                    meetingId = listOf(roundId),
                )
            ) {
                is ApiResult.Success -> {
                    val responseSport = result.value
                    val list =
                        baseEventSubscriber.mapToUiAndSubscribe(
                            responseSport.events,
                        )
                    // Null when the response has no events.
                    state.value.virtualUiItem.value?.footerEventItem?.value = list.firstOrNull()
                    state.value.virtualUiItem.value?.updateVisibility(true)
                }

                is ApiResult.Failure -> Unit
            }
        }
    }

    private fun updateTitle() {
        // Null when there is no matchday config.
        state.value.livestream.value = matchday?.currentStream
    }

    private fun observeEventStarted() {
        viewModelScope.launch {
            // Runs for the life of `viewModelScope`. Any started, finished or removed update,
            // whichever event it is for, re-partitions the whole list by each event's current
            // `displayed` flag.
            baseEventSubscriber.updates.onEach {
                if (it is EventChange2.Started ||
                    it is EventChange2.Finished ||
                    it is EventChange2.Removed
                ) {
                    val (notDisplayed, displayed) = events.partition { event ->
                        !event.displayed.value
                    }
                    // Undisplayed events are unsubscribed before being dropped, so no subscription
                    // outlives its place in `events`.
                    unsubscribeFromEvents(expiredEvents = notDisplayed)
                    events = displayed.toMutableList()
                    refreshEventsState()
                }
            }.collect()
        }
    }

    private fun handleEventClick(event: VirtualsIntent.OnChipSelected) {
        val mainChips = state.value.mainChipsList.value
        // Unknown ids fall back to the first chip; `first()` throws if the chip list is empty.
        val chip = mainChips.find { it.id == event.chipId } ?: mainChips.first()
        // Choosing the chip already selected does nothing.
        if (state.value.selectedChip.value.id != chip.id) {
            event.onNavigateToScreen(chip.id, null, null, chip.name)
        }
    }

    private fun onEvent(intent: VirtualsIntent) {
        when (intent) {
            is VirtualsIntent.LoadTournament -> {
                onLeagueSelected(intent.tournamentId)
            }

            is VirtualsIntent.SelectMeeting -> {
                onRoundSelected(intent.meetingId)
            }

            VirtualsIntent.LoadEvents -> loadLeagueAndMatchdayChips()
            // Unsubscribes the current events; the list itself is kept.
            VirtualsIntent.UnsubscribeVirtualsRoundEvents -> subscribeToEvents()
            is VirtualsIntent.OnChipSelected -> {
                handleEventClick(intent)
            }

            VirtualsIntent.LoadVirtualStream -> updateTitle()
            VirtualsIntent.InitVirtualChips -> selectMatchdayChip()
        }
    }

    private fun onLeagueSelected(leagueId: String) {
        val leagues = state.value.chipsUi.value
        // Id of the currently selected league, if any
        val selectedLeagueId = leagues.find { it.first.isSelected.value }?.first?.id
        // Perhaps there is no league change.
        if (selectedLeagueId != leagueId) {
            // Clears the old selection before marking the new league, so at most one league stays
            // selected.
            leagues.find { it.first.isSelected.value }?.first?.isSelected?.value = false
        } else {
            return
        }
        val matchedLeague = leagues.find { it.first.id == leagueId }
        matchedLeague?.first?.isSelected?.value = true
        // A league with no selected round gets its first round selected, so switching league
        // always targets some round when it has any.
        matchedLeague?.second?.let { if (it.areNoneSelected()) it.selectFirst() }
        // Returns when the league is not in the list or has no round to select.
        val selectedMeetingId = matchedLeague?.second?.find { it.isSelected.value }?.id ?: return
        selectMeeting(selectedMeetingId)
    }

    private fun onRoundSelected(roundId: String) {
        val leagues = state.value.chipsUi.value
        leagues.find { it.first.isSelected.value }?.second?.selectById(roundId)
        selectMeeting(roundId)
    }

    private fun selectMeeting(meetingId: String) {
        // Reset comes before loading so stale events from the previous round are not shown while
        // the new requests run.
        state.value.virtualUiItem.value?.reset() //on change just reset all dynamic data.
        loadRoundData(meetingId)
        // Titles change only if a loaded event belongs to this meeting; otherwise they keep their
        // values.
        val eventMeeting = events.find { it.meetingId == meetingId } ?: return
        updateHeaderTitle(eventMeeting)
        updateRoundTitle(eventMeeting)
    }

    private fun updateRoundTitle(roundEvent: EventUiModel) {
        // The round's end is taken from the start time of the first matching event.
        state.value.roundEndingTimestamp.value = roundEvent.startTimeStamp
    }

    private fun updateHeaderTitle(eventModel: EventUiModel) {
        // Example: a start time of 14:05 gives "14:05" plus the meeting number; a null timestamp
        // gives an empty time.
        state.value.roundTitle.value = StringResource(
            R.string.roundTitleFormat,
            eventModel.startTimeStamp?.let {
                it.formatDateInLocale(
                    "HH:mm",
                    Locale.getDefault(),
                )
            }
                .orEmpty(),
            eventModel.meetingNumber,
        )
    }

    private class MeetingStartComparator : Comparator<EventUiModel> {
        override fun compare(o1: EventUiModel, o2: EventUiModel): Int {
            // `compareValues` puts a null retail code before any non-null one.
            return compareValues(o1.retailCode, o2.retailCode)
        }
    }


    private fun subscribeToEvents() {
        baseEventSubscriber.unsubscribeEvents(
            events = events,
        )
    }

    private fun unsubscribeFromEvents(expiredEvents: List<EventUiModel>) {
        baseEventSubscriber.unsubscribeEvents(
            events = expiredEvents,
        )
    }

    private fun refreshEventsState() {
        // The selected round is captured before regrouping so the check at the end can detect a
        // change.
        val selectedLeague = state.value.chipsUi.value.find { it.first.isSelected.value }
        val selectedItem =
            selectedLeague?.second?.find { it.isSelected.value }
        val selectedRoundId = selectedItem?.id
        state.value.loadingState.value = if (events.isEmpty()) {
            LoadingState.NoResults
        } else {
            LoadingState.Idle
        }
        // Without a selected league, e.g. on first load, the league comes from the event whose
        // meeting id matches the navigation argument.
        val selectedLeagueId = selectedLeague?.first?.id ?: events.firstOrNull { it.meetingId == getMeetingId()}?.tournamentId
        val selectedRoundGroupId = selectedItem?.id ?: getMeetingId()
        // Regrouping replaces every chip object, so selection is carried over only through the ids
        // passed in.
        state.value.chipsUi.value = virtualsEventsToMatchdayLeaguesAndRoundsMapper.groupEventsByRound(
            events = events,
            selectedLeagueId = selectedLeagueId,
            selectedRoundId = selectedRoundGroupId,
        )
        // Loads the round only when the selection changed and is non-empty. Example: on first load
        // the previous id is null and the navigation id "r5" becomes selected, so round r5 loads;
        // later refreshes with the same selection load nothing.
        if (selectedRoundId != getSelectedMeetingId() && getSelectedMeetingId()?.isNotEmpty() == true) {
            selectMeeting(getSelectedMeetingId().orEmpty())
        }
    }
}
