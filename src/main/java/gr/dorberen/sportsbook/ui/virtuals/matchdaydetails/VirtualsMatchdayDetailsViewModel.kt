/*
 * A Hilt view model backs the virtual matchday details screen, and the UI state it exposes carries
 * onEvent as a callback for every user action. LoadEvents fetches the overview for the drill-down
 * tag held in saved state, drops whole meetings that contain an undisplayed event, then maps and
 * subscribes the rest. A collector started in init reacts to start, finish and change updates by
 * unsubscribing events no longer displayed. Both paths end in updateMatchdayState, which rebuilds
 * the rounds and keeps the current meeting and event selection, falling back to the eventId
 * argument.
 */
package gr.dorberen.sportsbook.ui.virtuals.matchdaydetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.ApiResult
import unnamed.BettingApi
import unnamed.EventChange2
import unnamed.EventMapper
import unnamed.EventSorter
import unnamed.EventUiModel
import unnamed.FooterStateHolder
import unnamed.MenuRepository
import unnamed.RewardsBase
import unnamed.StoreDataRepository
import unnamed.VirtualsEventsToMatchdayRoundsAndEventsMapper
import unnamed.VirtualsMatchdayDetailsUiEvent
import unnamed.VirtualsMatchdayDetailsUiState
import unnamed.areNoneSelected
import unnamed.selectById
import unnamed.selectFirst

@HiltViewModel
class VirtualsMatchdayDetailsViewModel @Inject constructor(
    private val baseEventUseCase: BettingApi,
    private val savedStateHandle: SavedStateHandle,
    private val virtualsEventsToMatchdayRoundsAndEventsMapper: VirtualsEventsToMatchdayRoundsAndEventsMapper,
    private val virtualsMatchdayEventsSortingMapper: EventSorter,
    private val azMenuModelManager: MenuRepository,
    appFooterManager: FooterStateHolder,
    getStoreDataUseCase: StoreDataRepository,
    private val baseEventSubscriber: EventMapper
) : RewardsBase() {

    /**
     * Only one load runs at a time: loadEvents cancels the previous job before launching, and
     * unsubscribeAll cancels it and clears it to null.
     */
    private var job: Job? = null

    /**
     * Property initializers run in declaration order, so this must stay above mutableUiState,
     * which reads it; when no virtual has code "MATCHDAY" it is null, virtualGameType becomes
     * empty and UpdateStream writes null.
     */
    private val matchdayVirtual =
        azMenuModelManager.assetsConfig.virtuals.find { it.code == "MATCHDAY" }

    private val mutableUiState =
        MutableStateFlow(
            VirtualsMatchdayDetailsUiState(
                footerModelState = appFooterManager.footerModelState,
                onEvent = ::onEvent,
                virtualGameType = matchdayVirtual?.code.orEmpty()
            )
        )
    val uiState = mutableUiState.asStateFlow()
    /**
     * Replaced wholesale by both loading and the update collector; selected events are always
     * looked up by id in this list.
     */
    var events: MutableList<EventUiModel> = mutableListOf()
    /**
     * Read from saved state on every access; a missing key yields an empty tag that is still
     * passed to getSportOverview.
     */
    private val competitionDrilldownTagId: String
        get() = savedStateHandle.get<String>("competitionDrilldownTagId").orEmpty()

    private val eventIdArg: String?
        get() = savedStateHandle.get<String>("eventId")
    init {
        observeEventStarted()
    }
    private fun loadEvents() {
        Timber.tag(VirtualsMatchdayDetailsViewModel::class.java.simpleName)
            .i("Subscribe events")
        job?.cancel()
        job = viewModelScope.launch {
            when (val result = baseEventUseCase.getSportOverview(competitionDrilldownTagId)) {
                is ApiResult.Failure -> Timber.tag(VirtualsMatchdayDetailsViewModel::class.java.simpleName)
                    .e("Loading overview failed: %s", result)
                is ApiResult.Success -> {
                    // Example: A1 and A2 belong to meeting M1 with A2 not displayed, and B1
                    // belongs to M2 and is displayed; meetingIdsNotDisplayed is [M1], so A1 and A2
                    // are both removed and only B1 is kept.
                    val eventsNotDisplayed = result.value.events.filter {
                        !it.displayed
                    }
                    val eventsNotDisplayedWithOnlyOneMeeting =
                        eventsNotDisplayed.distinctBy { it.meeting }
                    val meetingIdsNotDisplayed = eventsNotDisplayedWithOnlyOneMeeting.map { it.meeting.id }
                    //we drop the events whose meeting is among the meetings of eventsNotDisplayedWithOnlyOneMeeting
                    val eventsWithoutDuplicateMeetingId =
                        result.value.events.filter { rawEvent ->
                            !meetingIdsNotDisplayed.contains(rawEvent.meeting.id)
                        }

                    // The mapper both converts the events to UI models and subscribes them to the
                    // updates flow observed in observeEventStarted.
                    events =
                        baseEventSubscriber.mapToUiAndSubscribe(
                            events = eventsWithoutDuplicateMeetingId
                        ).toMutableList()

                    updateMatchdayState()

                }
            }

        }
    }

    private fun updateCurrentStream() {
        // Copies the matchday virtual's stream into the state holder that the screen observes.
        uiState.value.currentStream.value = matchdayVirtual?.currentStream
    }

    private fun observeEventStarted() {
        viewModelScope.launch {
            // This collector lives for the whole view model scope, so updates are handled even
            // before the first load, when events is empty.
            baseEventSubscriber.updates.onEach { update ->
                if (update is EventChange2.Started || update is EventChange2.Finished || update is EventChange2.Changed) {
                    // Each model's displayed flag is observable; with events [e1 shown, e2
                    // hidden], e2 is unsubscribed and only e1 is kept.
                    val (expired, live) = events.partition { !it.displayed.value }
                    unsubscribeExpiredEvents(expired)
                    events = live.toMutableList()
                    updateMatchdayState()
                }
            }.collect()
        }
    }

    private fun onEvent(event: VirtualsMatchdayDetailsUiEvent) {
        when (event) {
            VirtualsMatchdayDetailsUiEvent.LoadEvents -> loadEvents()
            VirtualsMatchdayDetailsUiEvent.UnsubscribeAll -> unsubscribeAll()
            VirtualsMatchdayDetailsUiEvent.UpdateStream -> updateCurrentStream()
            is VirtualsMatchdayDetailsUiEvent.SelectEvent -> selectEvent(event.eventId)
            is VirtualsMatchdayDetailsUiEvent.SelectMeeting -> selectMeeting(event.meetingId)
        }
    }

    private fun selectEvent(eventId: String) {
        // The selected round is a pair of meeting model and its event list; when no meeting is
        // selected, only the selected event is set.
        val selectedMeeting =
            uiState.value.matchdayRounds.value.find { it.first.isSelected.value }
        selectedMeeting?.second?.selectById(eventId)
        setSelectedEvent(eventId)
    }

    private fun selectMeeting(meetingId: String) {
        val currentMeeting =
            uiState.value.matchdayRounds.value.find { it.first.isSelected.value }
        // Reselecting the current meeting is a no-op and keeps its chosen event.
        if (currentMeeting?.first?.id == meetingId) return

        currentMeeting?.first?.isSelected?.value = false
        val newMeeting =
            uiState.value.matchdayRounds.value.find { it.first.id == meetingId } ?: return
        newMeeting.first.isSelected.value = true

        // A newly chosen meeting always shows an event, defaulting to its first.
        if (newMeeting.second.areNoneSelected()) newMeeting.second.selectFirst()

        val selectedEvent = newMeeting.second.find { it.isSelected.value }?.id ?: return

        setSelectedEvent(selectedEvent)

    }

    private fun setSelectedEvent(eventId: String?) {
        // Becomes null when the id is null or absent from events.
        uiState.value.selectedEvent.value =
            events.find { it.id == eventId }
    }

    private fun unsubscribeAll() {
        Timber.tag(VirtualsMatchdayDetailsViewModel::class.java.simpleName)
            .i("Unsubscribe all events")
        job?.cancel()
        baseEventSubscriber.unsubscribeEvents(events)
        job = null
    }

    private fun unsubscribeExpiredEvents(expiredEvents: List<EventUiModel>) {
        Timber.tag(VirtualsMatchdayDetailsViewModel::class.java.simpleName)
            .i("Unsubscribe expired events")
        baseEventSubscriber.unsubscribeEvents(expiredEvents)
    }

    private fun updateMatchdayState() {
        // The selection is captured before the rounds are replaced, because the new round models
        // get their selection only from the ids passed to mapToRounds.
        val currentSelectedRound =
            uiState.value.matchdayRounds.value.find { it.first.isSelected.value }
        val currentSelectedEvent = currentSelectedRound?.first
        val currentSelectedEventId = currentSelectedRound?.second?.find { it.isSelected.value }?.id

        uiState.value.matchdayRounds.value = virtualsEventsToMatchdayRoundsAndEventsMapper.mapToRounds(
            rawEvents = virtualsMatchdayEventsSortingMapper.sortEvents(events),
            selectedLeagueId = currentSelectedEvent?.id
                ?: events.find { it.id == eventIdArg }?.meetingId,
            selectedEventId = currentSelectedEvent?.let {
                // If a meeting is selected but none of its events is, this is null and the elvis
                // falls back to eventIdArg.
                currentSelectedEventId
            }
                ?: eventIdArg
        )
        val eventId = getSelectedEventId()
        // Example: on first load nothing is selected yet, so the prior id is null; if the rebuilt
        // rounds select "e7", selectedEvent is set to e7.
        if (currentSelectedEventId != eventId) {
            setSelectedEvent(eventId)
        }
    }


    private fun getSelectedEventId(): String? {
        // Uses the first selected meeting and the first selected event inside it, the same lookup
        // that updateMatchdayState uses before the rebuild.
        return uiState.value.matchdayRounds.value.find { it.first.isSelected.value }?.second?.find {it.isSelected.value}?.id
    }
}
