/*
 * Holds the screen state for one virtual sport: sport chips built from the menu config, a timeline
 * of event chips, the selected event, a livestream and a loading state. The UI sends every action
 * through onEvent, which is placed into the initial state. setupVirtualEvents fetches the sport
 * overview, subscribes the displayed events and rebuilds the timeline. A collector started in init
 * drops events that stop being displayed. selectSport should run before the other actions, because
 * chips, stream and the overview request all read selectedSport and sportName, and the events list
 * is shared by all these paths.
 */
package gr.dorberen.sportsbook.ui.virtuals.sportdetails

import kotlinx.collections.immutable.toPersistentList

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.AzMenuModelManager
import unnamed.BettingApi
import unnamed.EventUiModel
import unnamed.EventChange2
import unnamed.EventMapper
import unnamed.FooterStateHolder
import unnamed.R
import unnamed.StoreDataRepository
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.RewardsBase
import kotlinx.coroutines.flow.StateFlow
import unnamed.AppSettings
import unnamed.TimelineBuilder
import unnamed.VirtualsSportDetailsUiState
import unnamed.VirtualAction
import unnamed.VirtualDomainModelToChipModelMapper
import unnamed.VirtualsModel
import kotlinx.coroutines.flow.asStateFlow

class VirtualsSportViewModel(
    appFooterManager: FooterStateHolder,
    getStoreDataUseCase: StoreDataRepository,
    private val virtualDomainModelToChipModelMapper: VirtualDomainModelToChipModelMapper,
    private val languageUseCase: LanguageSettings,
    private val resourceRepository: AppSettings,
    private val savedStateHandle: SavedStateHandle,
    private val baseEventUseCase: BettingApi,
    private val eventsChipsUiMapper: TimelineBuilder,
    private val azMenuModelManager: AzMenuModelManager,
    private val baseEventSubscriber: EventMapper
) : RewardsBase() {
    private var selectedSport: VirtualsModel? = null
    /**
     * Joined tagIds used as the sportId of the overview request, for example tags [7, 9] give "7,
     * 9"; it is set to an empty name when no sport matches.
     */
    private var sportName: String = ""

    /**
     * The state captures this::onEvent, so actions raised by the UI come back into this view
     * model.
     */
    private val uiState: MutableStateFlow<VirtualsSportDetailsUiState> = MutableStateFlow(
        value = run {
            VirtualsSportDetailsUiState(
                appFooter = appFooterManager.footerModelState, onEvent = this::onEvent
            )
        })
    private val uiStateFlow: StateFlow<VirtualsSportDetailsUiState> = uiState.asStateFlow()
    private var events: List<EventUiModel> = ArrayList()

    init {
        this.observeEventStarted()
    }

    fun getUiState(): StateFlow<VirtualsSportDetailsUiState> {
        return this.uiStateFlow
    }

    fun setEvents(value: List<EventUiModel>) {
        this.events = value
    }

    fun getEvents(): List<EventUiModel> {
        return this.events
    }

    fun selectSport(sportCode: String) {
        // Null when no configured virtual has this code; chips then fall back to the first one and
        // the stream to null.
        this.selectedSport = this.azMenuModelManager.assetsConfig.virtuals.firstOrNull { it.code == sportCode }
        this.sportName = this.selectedSport?.tagIds?.joinToString() ?: ""
    }

    private fun getEventId(): String? {
        return this.savedStateHandle.get<String>("eventId")
    }

    private fun updateChips() {
        val sports = this.azMenuModelManager.assetsConfig.virtuals
        val allLabel = this.resourceRepository.getString(R.string.allLabel)
        val chips =
            this.virtualDomainModelToChipModelMapper.map(virtuals = sports, label = allLabel).toPersistentList()
        // Writes into the holders inside the current state value instead of emitting a new state
        // object.
        this.uiStateFlow.value.mainChips.value = chips
        // Falls back to the first chip, and first() throws if the mapper returns no chips.
        this.uiStateFlow.value.selectedChip.value = chips.firstOrNull { it.id == this.selectedSport?.code }
            ?: chips.first()
    }

    private fun updateSportDetails() {
        this.uiStateFlow.value.livestream.value = this.selectedSport?.currentStream
    }

    private fun observeEventStarted() {
        this.viewModelScope.launch {
            // Any Started, Finished or Removed update rechecks the whole list, not only the
            // changed event; other updates are ignored.
            this@VirtualsSportViewModel.baseEventSubscriber.updates.collect { update ->
                when (update) {
                    is EventChange2.Started,
                    is EventChange2.Finished,
                    is EventChange2.Removed,
                        -> {
                        // Events no longer displayed are unsubscribed and dropped from the list
                        val (started, notStarted) = this@VirtualsSportViewModel.events.partition { !it.displayed.value }
                        // The dropped events are unsubscribed before the list is replaced, so they
                        // are not lost while still subscribed.
                        this@VirtualsSportViewModel.subscribeEvents(started)
                        this@VirtualsSportViewModel.setEvents(notStarted.toMutableList())
                        this@VirtualsSportViewModel.updateEventsList()
                    }

                    else -> Unit
                }
            }
        }
    }

    private fun handleEventSelected(action: VirtualAction.OnChipSelected) {
        // An unknown chip id falls back to the first chip.
        val chip = this.uiStateFlow.value.mainChips.value.firstOrNull { it.id == action.chipId }
            ?: this.uiStateFlow.value.mainChips.value.first()
        // Navigation happens only for a chip other than the one already selected; tapping the
        // current chip does nothing.
        if (this.uiStateFlow.value.selectedChip.value.id != chip.id) {
            action.onNavigateToScreen(chip.id, chip.name)
        }
    }

    private fun onEvent(action: VirtualAction) {
        when (action) {
            is VirtualAction.OnEventSelected -> selectEvent(action.eventId)
            VirtualAction.UnSubscribeEvents -> subscribeAllEvents()
            VirtualAction.SetupVirtualSport -> setupVirtualEvents()
            is VirtualAction.OnChipSelected -> handleEventSelected(action)
            VirtualAction.LoadVirtualStream -> updateSportDetails()
            VirtualAction.InitVirtualChips -> updateChips()
        }
    }

    private fun selectEvent(eventId: String) {
        val selected = this.uiStateFlow.value.eventsChips.value.firstOrNull {
            it.isSelected.value
        }
        // Tapping the already selected event chip returns early and leaves the state as it is.
        if (selected?.id == eventId) {
            return
        }
        // If eventId matches no chip, the old selection is still cleared, so selectedEvent becomes
        // null below.
        selected?.let { action -> action.isSelected.value = false }
        this.uiStateFlow.value.eventsChips.value.firstOrNull { chip -> chip.id == eventId }
            ?.apply {
                isSelected.value = true
            }
        updateSelectedEvent()

    }

    private fun updateSelectedEvent() {
        // Matches the first selected chip's id against events; the result is null when no chip is
        // selected or the event is no longer in the list.
        this.uiStateFlow.value.selectedEvent.value = this.events.find {
            it.id == this.uiStateFlow.value.eventsChips.value.firstOrNull { chip -> chip.isSelected.value }?.id
        }
    }

    private fun setupVirtualEvents() {
        this.viewModelScope.launch {
            // Unsubscribes the current list before loading, so repeated setups do not stack
            // subscriptions.
            this@VirtualsSportViewModel.subscribeAllEvents()
            val response = this@VirtualsSportViewModel.baseEventUseCase.getSportOverview(sportId = this@VirtualsSportViewModel.sportName)
            if (response is ApiResult.Success) {
                // Only events flagged displayed are mapped and subscribed; a failed response
                // leaves events unchanged.
                val filteredEvents = response.value.events.filter { it.displayed }
                val list = this@VirtualsSportViewModel.baseEventSubscriber.mapToUiAndSubscribe(events = filteredEvents)
                this@VirtualsSportViewModel.setEvents(list.toMutableList())
                this@VirtualsSportViewModel.updateEventsList()
            }
        }
    }

    private fun subscribeAllEvents() {
        this.baseEventSubscriber.unsubscribeEvents(this.events)
    }

    private fun subscribeEvents(expiredEvents: List<EventUiModel>) {
        this.baseEventSubscriber.unsubscribeEvents(events = expiredEvents)
    }

    private fun updateEventsList() {
        // The selected id keeps the chip already selected; otherwise it uses the saved eventId if
        // that event is in the list, else null.
        this.uiStateFlow.value.eventsChips.value = this.eventsChipsUiMapper.buildTimeline(
            /* events = */
            this.events, /* selectedEventId = */
            this.uiStateFlow.value.eventsChips.value.find { it.isSelected.value }?.id
                ?: this.events.find { it.id == this.getEventId() }?.id
        )

        // Run after the timeline is rebuilt, because the selected event is read from the new
        // chips.
        this.updateSelectedEvent()
        this.uiStateFlow.value.loadingState.value = if (this.events.isEmpty()) LoadingState.NoResults else LoadingState.Idle
    }
}
