/*
 * Drives the virtual racing screen. It loads the active events for the RACING tag ids, subscribes
 * them to live updates and turns them into event chips. It then fetches the markets of whichever
 * event is selected. UI intents come back through the single onEvent callback stored in the UI
 * state, and each handler writes into the state holders nested inside one VirtualRacingUiState
 * instead of emitting a new state object. Selections are split between that state (catch zone,
 * cast outcomes, consecutive count) and the shared VirtualRacingState store, and clearSelection
 * empties both. The two suspend getters at the end expand the current selection over the selected
 * event and the events that follow it.
 */
package gr.dorberen.sportsbook.ui.virtuals.racing

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AzMenuModelManager
import unnamed.ApiResult
import unnamed.BetLimits
import unnamed.BettingApi
import unnamed.CastOutcome
import unnamed.ChipModel
import unnamed.ChangeDirection
import unnamed.ConsecutiveModel
import unnamed.EventCardMapper
import unnamed.EventMapper
import unnamed.EventChange2
import unnamed.FooterStateHolder
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.GameVariant
import unnamed.R
import unnamed.RewardsBase
import unnamed.Sport
import unnamed.StringResource
import unnamed.AppSettings
import unnamed.EventUiModel
import unnamed.OutcomeUiModel
import unnamed.StateHolders
import unnamed.VirtualDomainModelToChipModelMapper
import unnamed.VirtualRacingMarketsMapper
import unnamed.VirtualRacingOutcomeModel
import unnamed.VirtualRacingState
import unnamed.VirtualRacingUiState
import unnamed.VirtualSportEvent
import unnamed.VirtualsModel
import unnamed.WinnerPanelMapper
import unnamed.WinnerPanelState

/**
 * Constructor parameters without val are read only while the initial mainChips and state are
 * built.
 */
class VirtualsRacingViewModel(
    appFooterManager: FooterStateHolder,
    virtualDomainModelToChipModelMapper: VirtualDomainModelToChipModelMapper,
    private val languageUseCase: LanguageSettings,
    private val virtualRacingMarketsToChipModelMapper: VirtualRacingMarketsMapper,
    private val eventModelToCatchZoneModelMapper: WinnerPanelMapper,
    private val resourceRepository: AppSettings,
    private val savedStateHandle: SavedStateHandle,
    private val baseEventUseCase: BettingApi,
    private val eventsChipsUiMapper: EventCardMapper,
    private val azMenuModelManager: AzMenuModelManager,
    private val virtualSelectionsStore: VirtualRacingState,
    private val stakeConstants: BetLimits,
    private val baseEventSubscriber: EventMapper,
) : RewardsBase() {

    /**
     * Kept so that each new setup request cancels the one still in flight.
     */
    private var setupJob: Job? = null
    /**
     * Cancelling the previous fetch stops an older event's markets from being written over those
     * of a newly selected event.
     */
    private var fetchMarketsJob: Job? = null

    /**
     * The virtuals config entry with code "RACING". When it is absent, getMarketIds yields an
     * empty list and the livestream is set to null.
     */
    private val racingMarket: VirtualsModel? =
        azMenuModelManager.assetsConfig.virtuals.firstOrNull { it.code == "RACING" }

    /**
     * Built once from every configured virtual. The initial selectedChip falls back to
     * mainChips.first(), so construction needs at least one chip.
     */
    private val mainChips: ImmutableList<ChipModel> = virtualDomainModelToChipModelMapper.map(
        azMenuModelManager.assetsConfig.virtuals,
        resourceRepository.getString(R.string.RACING),
    ).toImmutableList()

    /**
     * The selected chip is the one whose id equals racingMarket's code, else the first chip.
     * onEvent is passed as a function reference, so the UI sends every intent back into this
     * class. The selected list and warning message are taken from the store.
     */
    private val _uiState = MutableStateFlow(
        VirtualRacingUiState(
            appFooter = appFooterManager.footerModelState,
            mainChips = mainChips,
            selectedChip = mainChips.firstOrNull { it.id == racingMarket?.code } ?: mainChips.first(),
            onEvent = ::onEvent,
            selectedVirtualList = virtualSelectionsStore.getOutcomeModels(),
            betslipWarningMessage = virtualSelectionsStore.getMessage(),
        ),
    )

    /**
     * _uiState.value is never reassigned after construction, so collectors see changes only
     * through the holders nested inside the state.
     */
    val uiState: StateFlow<VirtualRacingUiState> = _uiState.asStateFlow()

    // virtual events of the racing sport
    var events: List<EventUiModel> = mutableListOf()

    /**
     * Starts listening at construction, before any events are loaded; until setup fills events, an
     * update only partitions an empty list.
     */
    init {
        observeEventStarted()
    }

    /**
     * Combines every selected marble with every selected zone into "marble zone" names. For
     * example, marbles [A, B] and zones [1] give "A 1" and "B 1". Each name is then matched
     * against the outcomes of the selected market, and names with no matching outcome are dropped.
     */
    private fun updateSelectedOutcomes() {
        val combinedCatchZone = mutableListOf<String>()
        val zones = uiState.value.catchZone.value.selectedZones.value
        for (marble in uiState.value.catchZone.value.selectedMarbles.value) {
            for (zone in zones) {
                combinedCatchZone.add("$marble $zone")
            }
        }

        // A previous selection survives only if one of its outcomes still matches a combined name,
        // so deselecting a marble or zone removes its entries.
        val previousList = uiState.value.selectedVirtualList.value.filter { item ->
            item.outcomes.any { combinedCatchZone.contains(it.name) }
        }.toMutableList()
        // Names already covered by an existing selection are skipped, so an outcome is not added
        // twice.
        val newNames = combinedCatchZone.filter { name ->
            uiState.value.selectedVirtualList.value.none { model -> model.outcomes.any { it.name == name } }
        }
        val soloItemOptions = newNames.mapNotNull { name ->
            uiState.value.selectedMarket.value?.outcomes?.firstOrNull { it.name == name }
        }
        // Each new outcome gets its own model, named after the outcome.
        previousList.addAll(soloItemOptions.map { VirtualRacingOutcomeModel(it.name, persistentListOf(it)) })
        // Returns without touching the store only when the list is empty and hasSelection is
        // false. While hasSelection is true, an empty list is still written, which clears earlier
        // picks.
        if (previousList.isEmpty() && !uiState.value.catchZone.value.hasSelection) {
            return
        }
        virtualSelectionsStore.setOutcomeModels(previousList.toImmutableList())
    }

    /**
     * Acts only for the WINNER_AND_CATCHZONE group. It sets the validation message when exactly
     * one of zones and marbles is non-empty, and clears it when both are empty or both are filled.
     * Other groups leave the message as it was.
     */
    private fun validateWinnerSelection() {
        if (uiState.value.selectedMarket.value?.groupCode == "WINNER_AND_CATCHZONE") {
            val zones = uiState.value.catchZone.value.selectedZones.value
            val marbles = uiState.value.catchZone.value.selectedMarbles.value

            // Check for mismatch between zones and marbles selection
            if (zones.isEmpty() && marbles.isNotEmpty() || marbles.isEmpty() && zones.isNotEmpty()) {
                virtualSelectionsStore.setMessage(StringResource(R.string.VIRTUAL_RACING_VALIDATION_ZONES))
                return
            }
            virtualSelectionsStore.setMessage(null)
        }
    }

    private fun fetchMarketsForSelectedEvent(eventId: String) {
        fetchMarketsJob?.cancel()
        fetchMarketsJob = viewModelScope.launch {
            // Stays Loading until the request returns; a cancelled job leaves it as it is.
            uiState.value.marketsLoadingState.value = LoadingState.Loading

            // Requests just this one event, with localized strings resolved through
            // resourceRepository.
            val result = baseEventUseCase.getEventsLocalized(listOf(eventId)) { resourceRepository.getString(it) }

            when (result) {
                is ApiResult.Failure -> {
                    // resetEventState cleared the event-derived fields before this fetch, so after
                    // a failure the screen has no markets to show.
                    uiState.value.marketsLoadingState.value = LoadingState.NoResults
                }
                is ApiResult.Success -> {
                    val items = result.data.events.map { event ->
                        event.copy(
                            // Waits for ForecastBetsBuilder (declared nowhere); the offer's own forecast markets stand:
                            markets = event.markets, // + ForecastBetsBuilder.build(event, resourceRepository::getString),
                        )
                    }

                    // only one event was requested
                    val event = baseEventSubscriber.mapToUiAndSubscribe(items).toMutableList().firstOrNull()
                    // When mapping yields no event, only the loading state below changes; with no
                    // market chips it becomes NoResults.
                    if (event != null) {
                        // Drops markets without outcomes and orders each market's outcomes by
                        // runnerNumber, so runners 3, 1, 2 become 1, 2, 3. Outcomes with a null
                        // runnerNumber sort first.
                        val markets = event.markets.value.filter { it.outcomes.isNotEmpty() }.map { market ->
                            market.copy(outcomes = market.outcomes.sortedBy { it.runnerNumber })
                        }

                        // selectedEvent must be set before buildConsecutiveState runs, because that
                        // method filters events by selectedEvent's sport id.
                        uiState.value.selectedEvent.value = event
                        // Greyhound only when the event's sportId string equals the greyhound
                        // sport id; any other sport is treated as marble racing.
                        uiState.value.racingEventType.value =
                            if (event.sportId == Sport.VirtualGreyhounds.sportId.toString()) {
                                GameVariant.GREYHOUND
                            } else {
                                GameVariant.MARBLE
                            }

                        // The first chip and the first market start selected. With no markets, the
                        // chip falls back to an empty ChipModel and the market to null.
                        val marketChips = virtualRacingMarketsToChipModelMapper.map(markets)
                        uiState.value.marketChips.value = marketChips
                        uiState.value.selectedMarketChip.value = marketChips.firstOrNull() ?: ChipModel()
                        uiState.value.selectedMarket.value = markets.firstOrNull()
                        uiState.value.consecutiveModel.value = buildConsecutiveState(event)
                        // Replaces the whole catch-zone state with one built from this event,
                        // dropping any earlier marble and zone picks.
                        uiState.value.catchZone.value = eventModelToCatchZoneModelMapper.buildWinnerState(event)
                    }

                    // Idle only when at least one market chip exists.
                    uiState.value.marketsLoadingState.value =
                        if (uiState.value.marketChips.value.isEmpty()) LoadingState.NoResults else LoadingState.Idle
                }
            }
        }
    }

    /**
     * Fetches summaries for the given ids and maps them through mapToUiAndSubscribe. Any
     * non-success result gives null, which both callers turn into an empty outcome list.
     */
    private suspend fun getConsecutiveEvents(eventIds: List<String>): List<EventUiModel>? {
        val result = baseEventUseCase.getEventsLocalizedSummary(eventIds) { resourceRepository.getString(it) }

        if (result is ApiResult.Success) {
            return baseEventSubscriber.mapToUiAndSubscribe(result.data.events).toMutableList()
        }
        return null
    }

    /**
     * The navigation argument; it is read only when an event chip is picked while none was chosen
     * before.
     */
    private fun getEventId(): String? = savedStateHandle.get<String>("eventId")

    /**
     * Joined with joinToString's default ", " separator into the overview request.
     */
    private fun getMarketIds(): List<String> = racingMarket?.tagIds ?: emptyList()

    /**
     * Moves the count by one and recomputes both flags. For example, with maxDraws 3 and count 2,
     * INCREASE gives count 3, canIncrease false and canDecrease true. The count itself is not
     * clamped here; the flags are the only bound this code exposes.
     */
    private fun updateConsecutiveCount(consecutiveIntentType: ChangeDirection) {
        val consecutiveModel = uiState.value.consecutiveModel.value ?: return
        when (consecutiveIntentType) {
            ChangeDirection.INCREASE -> {
                val count = consecutiveModel.consecutiveNumber.value + 1
                consecutiveModel.consecutiveNumber.value = count
                consecutiveModel.canIncrease.value = count < consecutiveModel.maxDraws.value
                consecutiveModel.canDecrease.value = count > 1
            }
            ChangeDirection.DECREASE -> {
                val count = consecutiveModel.consecutiveNumber.value - 1
                consecutiveModel.consecutiveNumber.value = count
                consecutiveModel.canDecrease.value = count > 1
                consecutiveModel.canIncrease.value = count < consecutiveModel.maxDraws.value
            }
        }
    }

    /**
     * The stream comes from the RACING config entry, or null when that entry is absent.
     */
    private fun loadVirtualStream() {
        uiState.value.livestream.value = racingMarket?.currentStream
    }

    /**
     * Reacts only to Started, Removed and Finished updates. On one of these, events whose
     * displayed flag is false are unsubscribed and dropped. The rest go through refreshEvents,
     * which picks a new event if the selected one was among those dropped.
     */
    private fun observeEventStarted() {
        viewModelScope.launch {
            baseEventSubscriber.updates.onEach { update ->
                if (update is EventChange2.Started ||
                    update is EventChange2.Removed ||
                    update is EventChange2.Finished
                ) {
                    val (expiredEvents, activeEvents) = events.partition { !it.displayed.value }
                    unsubscribeExpiredEvents(expiredEvents)
                    events = activeEvents.toMutableList()
                    refreshEvents()
                }
            }.collect()
        }
    }

    /**
     * Toggles one finishing position for a runner in a cast market. If runner r1 holds places [1],
     * choosing 2 gives [1, 2], and choosing 1 again gives [2]. Removing its last place removes the
     * whole CastOutcome. A null runnerNumber is ignored.
     */
    private fun updateRunnerSelection(position: Int, outcomeRef: String, runnerNumber: Int?) {
        if (runnerNumber == null) return

        // Checked before the new position is added, so the message is set whenever the list was
        // empty at the time of the call.
        if (uiState.value.castOutcomes.value.size < 1) {
            virtualSelectionsStore.setMessage(
                StringResource(R.string.VIRTUAL_RACING_VALIDATION_BETS),
            )
        }
        val castOutcome = uiState.value.castOutcomes.value.firstOrNull { it.outcomeRef == outcomeRef }
        if (castOutcome != null) {
            if (castOutcome.places.value.contains(position)) {
                // minus removes only the first matching position.
                val positions = castOutcome.places.value.toMutableList().minus(position).toImmutableList()
                if (positions != null && positions.isEmpty()) {
                    uiState.value.castOutcomes.value = (uiState.value.castOutcomes.value - castOutcome).toImmutableList()
                } else {
                    castOutcome.places.value = positions
                }
            } else {
                castOutcome.places.value = castOutcome.places.value.plus(position).toImmutableList()
            }
        } else {
            // A runner not yet in the list starts with only the chosen position.
            uiState.value.castOutcomes.value = (
                uiState.value.castOutcomes.value +
                    CastOutcome(outcomeRef, runnerNumber, StateHolders.mutableStateHolderOf(persistentListOf(position)))
                ).toImmutableList()
        }

        // clear the store once no cast outcome has any position left
        if (uiState.value.castOutcomes.value.all { it.places.value.isEmpty() }) {
            // all() is true on an empty list, so the store is also cleared when the last
            // CastOutcome has just been removed.
            virtualSelectionsStore.clear()
        }
    }

    /**
     * Flips membership, then recombines the outcomes before validating, so both steps see the new
     * set.
     */
    private fun toggleMarble(marble: String) {
        val marbles = uiState.value.catchZone.value.selectedMarbles.value.toMutableList()
        if (marbles.contains(marble)) {
            marbles.remove(marble)
        } else {
            marbles.add(marble)
        }
        uiState.value.catchZone.value.selectedMarbles.value = marbles.toImmutableList()
        updateSelectedOutcomes()
        validateWinnerSelection()
    }

    /**
     * Same flow as toggleMarble, applied to the zone list.
     */
    private fun toggleZone(zone: String) {
        val zones = uiState.value.catchZone.value.selectedZones.value.toMutableList()
        if (zones.contains(zone)) {
            zones.remove(zone)
        } else {
            zones.add(zone)
        }
        uiState.value.catchZone.value.selectedZones.value = zones.toImmutableList()
        updateSelectedOutcomes()
        validateWinnerSelection()
    }

    private fun onChipSelected(event: VirtualSportEvent.OnChipSelected) {
        // An unknown chip id falls back to the first main chip.
        val item = uiState.value.mainChips.firstOrNull { it.id == event.chipId } ?: uiState.value.mainChips.first()
        // Navigates only when the resolved chip differs from the current one, so tapping the
        // selected chip does nothing.
        if (uiState.value.selectedChip.id != item.id) {
            event.onNavigateToScreen(item.id, item.name)
        }
    }

    /**
     * The single entry point the UI calls; each intent is routed to exactly one handler.
     */
    private fun onEvent(event: VirtualSportEvent) {
        when (event) {
            is VirtualSportEvent.OnEventSelected -> selectEvent(event.eventId)
            VirtualSportEvent.UnSubscribeEvents -> unsubscribeEvents()
            VirtualSportEvent.SetupVirtualSport -> setupVirtualEvents()
            is VirtualSportEvent.OnChipSelected -> onChipSelected(event)
            VirtualSportEvent.LoadVirtualStream -> loadVirtualStream()
            is VirtualSportEvent.OnMarketChipSelected -> selectEventDetails(event)
            is VirtualSportEvent.OnConsecutiveButtonClicked -> updateConsecutiveCount(event.consecutiveIntentType)
            is VirtualSportEvent.OnCatchZoneMarbleSelected -> toggleMarble(event.marble)
            is VirtualSportEvent.OnZoneSelected -> toggleZone(event.zone)
            is VirtualSportEvent.OnCastPositionSelected ->
                updateRunnerSelection(event.position, event.outcomeRef, event.runnerNumber)
            is VirtualSportEvent.OnReverseCastPositionSelected -> toggleRunner(event.outcomeRef, event.runnerNumber)
            is VirtualSportEvent.OnRacingBetslipVisibilityChange -> setVisible(event.isVisible)
        }
    }

    private fun selectEvent(eventId: String) {
        // A tap on the event that is already selected is ignored.
        if (uiState.value.selectedEventChip.value?.id == eventId) return

        // An unknown id stores an empty ChipModel, so resetEventState then falls back to the first
        // event.
        uiState.value.selectedEventChip.value = uiState.value.eventsChips.value.firstOrNull { it.id == eventId } ?: ChipModel()
        resetEventState()
    }

    /**
     * Acts only when a different market chip is chosen. It clears every selection and restarts the
     * consecutive count at 1. It then selects the chip and the market with that id, provided the
     * market has outcomes, sorted the same way as on fetch.
     */
    private fun selectEventDetails(event: VirtualSportEvent.OnMarketChipSelected) {
        if (uiState.value.selectedMarketChip.value?.id != event.chipId) {
            clearSelection()

            val eventDetails = uiState.value.selectedEvent.value
            if (eventDetails != null) {
                uiState.value.consecutiveModel.value = buildConsecutiveState(eventDetails)
            }

            uiState.value.selectedMarketChip.value =
                uiState.value.marketChips.value.firstOrNull { it.id == event.chipId } ?: ChipModel()
            uiState.value.selectedMarket.value =
                uiState.value.selectedEvent.value?.markets?.value
                    ?.firstOrNull { it.id == event.chipId && it.outcomes.isNotEmpty() }
                    ?.let { market -> market.copy(outcomes = market.outcomes.sortedBy { it.runnerNumber }) }
        }
    }

    /**
     * Writes the betslip visibility into the store's loading holder.
     */
    private fun setVisible(visible: Boolean) {
        virtualSelectionsStore.getLoading().value = visible
    }

    /**
     * Reverse-cast toggle: the runner is added or removed as a whole. A new entry starts with an
     * empty places list, unlike the position toggle above.
     */
    private fun toggleRunner(outcomeRef: String, runnerNumber: Int?) {
        if (runnerNumber == null) return

        if (uiState.value.castOutcomes.value.size < 1) {
            virtualSelectionsStore.setMessage(
                StringResource(R.string.VIRTUAL_RACING_VALIDATION_BETS),
            )
        }

        val castOutcome = uiState.value.castOutcomes.value.firstOrNull { it.outcomeRef == outcomeRef }
        if (castOutcome != null) {
            uiState.value.castOutcomes.value = (uiState.value.castOutcomes.value - castOutcome).toImmutableList()
        } else {
            uiState.value.castOutcomes.value = (
                uiState.value.castOutcomes.value +
                    CastOutcome(outcomeRef, runnerNumber, StateHolders.mutableStateHolderOf(persistentListOf()))
                ).toImmutableList()
        }

        // The store is cleared only once no runner is left.
        if (uiState.value.castOutcomes.value.isEmpty()) {
            virtualSelectionsStore.clear()
        }
    }

    /**
     * Clears all selections, then resolves the event from the selected chip id, falling back to
     * the first event. With no events at all, nothing else changes.
     */
    private fun resetEventState() {
        clearSelection()
        val item = events.firstOrNull { it.id == uiState.value.selectedEventChip.value?.id } ?: events.firstOrNull()

        if (item != null) {
            // Every event-derived field is emptied before the fetch, so the previous event's
            // markets are not shown while the new ones load.
            uiState.value.selectedEvent.value = null
            uiState.value.racingEventType.value = null
            uiState.value.marketChips.value = persistentListOf()
            uiState.value.selectedMarketChip.value = ChipModel()
            uiState.value.selectedMarket.value = null
            uiState.value.consecutiveModel.value = null
            uiState.value.catchZone.value = WinnerPanelState()

            fetchMarketsForSelectedEvent(item.id)
        }
    }

    /**
     * Counts the same-sport events from the selected one to the end of the list. With 6 such
     * events and the selected one at index 2, races is 4; with maxConsecutiveDraws 3, maxDraws
     * becomes 3 and canIncrease is true. The sport filter reads uiState's selectedEvent rather
     * than the parameter.
     */
    private fun buildConsecutiveState(selectedEvent: EventUiModel): ConsecutiveModel {
        val list = events.filter { it.sportId == uiState.value.selectedEvent.value?.sportId }
        val size = list.size
        val idx = list.indexOfFirst { it.id == selectedEvent.id }
        val races = size - idx
        return ConsecutiveModel(
            maxDraws = mutableIntStateOf(
                if (races > stakeConstants.maxConsecutiveDraws) stakeConstants.maxConsecutiveDraws else races,
            ),
            consecutiveNumber = mutableIntStateOf(1),
            canIncrease = mutableStateOf(races > 1),
            canDecrease = mutableStateOf(false),
        )
    }

    private fun setupVirtualEvents() {
        // Only the latest setup request keeps running.
        setupJob?.cancel()
        setupJob = viewModelScope.launch {
            // Loading is shown only when no events exist yet, so a repeated setup keeps the
            // current list visible.
            if (events.isEmpty()) {
                uiState.value.loadingState.value = LoadingState.Loading
            }
            // Current subscriptions are released before events is replaced.
            unsubscribeEvents()

            when (val result = baseEventUseCase.getSportOverview(getMarketIds().joinToString())) {
                is ApiResult.Failure -> {
                    // On failure, events and their chips stay as they were.
                    uiState.value.loadingState.value = LoadingState.Error()
                }
                is ApiResult.Success -> {
                    // Only active events are mapped, subscribed and published.
                    val activeEvents = result.data.events.filter { it.active }
                    events = baseEventSubscriber.mapToUiAndSubscribe(activeEvents).toMutableList()
                    refreshEvents()
                }
            }
        }
    }

    private fun unsubscribeEvents() {
        baseEventSubscriber.unsubscribeEvents(events)
    }

    private fun unsubscribeExpiredEvents(expiredEvents: List<EventUiModel>) {
        baseEventSubscriber.unsubscribeEvents(expiredEvents)
    }

    private fun refreshEvents() {
        // Rebuilds all event chips from the current events list.
        uiState.value.eventsChips.value = eventsChipsUiMapper.mapToCards(events, azMenuModelManager)

        // keep the current event while it is still available, otherwise pick a new one
        if (events.none { it.id == uiState.value.selectedEvent.value?.id || it.id == uiState.value.selectedEventChip.value?.id }) {
            // When no chip was chosen yet, the navigation eventId is preferred, then the first
            // chip. When the chosen event has disappeared, the first chip is taken.
            // resetEventState then loads its markets.
            uiState.value.selectedEventChip.value = if (uiState.value.selectedEventChip.value?.id.isNullOrEmpty()) {
                uiState.value.eventsChips.value.firstOrNull { it.id == getEventId() }
                    ?: uiState.value.eventsChips.value.firstOrNull()
                    ?: ChipModel()
            } else {
                uiState.value.eventsChips.value.firstOrNull() ?: ChipModel()
            }
            resetEventState()
        }

        // An empty events list gives NoResults, whether it came from setup or from pruning.
        uiState.value.loadingState.value = if (events.isEmpty()) LoadingState.NoResults else LoadingState.Idle
    }

    /**
     * Removes the selection that contains this outcome, or adds a new one named after the runner
     * number. A null runner number gives an empty name.
     */
    fun toggleOutcome(outcome: OutcomeUiModel) {
        val selectedOutcome = uiState.value.selectedVirtualList.value.firstOrNull { it.outcomes.contains(outcome) }
        val newSelected = uiState.value.selectedVirtualList.value.toMutableList()
        if (selectedOutcome != null) {
            newSelected.remove(selectedOutcome)
        } else {
            newSelected.add(
                VirtualRacingOutcomeModel(outcome.runnerNumber?.toString() ?: "", persistentListOf(outcome)),
            )
        }
        virtualSelectionsStore.setOutcomeModels(newSelected.toImmutableList())
    }

    /**
     * Empties the store, the catch zone and the cast outcomes together. It is called before an
     * event or market change, and when the selected chip is not among the same-sport events.
     */
    fun clearSelection() {
        virtualSelectionsStore.clear()
        uiState.value.catchZone.value.clear()
        uiState.value.castOutcomes.value = persistentListOf()
    }

    /**
     * Provides the list of all outcome references that derive from chosen markets
     * and the resulting consecutive events.
     */
    suspend fun getVirtualCastWithConsecutiveDraws(): List<List<EventOutcome>> {
        val list = events.filter { it.sportId == uiState.value.selectedEvent.value?.sportId }
        // The position of the selected chip among same-sport events; -1 means it is no longer
        // present.
        val idx = list.indexOfFirst { it.id == uiState.value.selectedEventChip.value?.id }

        if (idx == -1) {
            clearSelection()
            return emptyList()
        }

        // A count of 1 or less uses only the selected event, without a request. Otherwise the
        // selected event and the ones after it are fetched: index 2 with count 3 requests list
        // items 2, 3 and 4, and take stops early at the end of the list.
        val value = if ((uiState.value.consecutiveModel.value?.consecutiveNumber?.value ?: 1) <= 1) {
            listOfNotNull(uiState.value.selectedEvent.value)
        } else {
            val drawCount = uiState.value.consecutiveModel.value?.consecutiveNumber?.value ?: 1
            getConsecutiveEvents(list.drop(idx).take(drawCount).map { it.id })
        }

        // A failed fetch of consecutive events yields an empty result. Each event gives one inner
        // list per selection, holding that event's runners whose numbers appear in the selection,
        // with places copied.
        return value?.map { event ->
            val market = event.markets.value.firstOrNull { it.groupCode == uiState.value.selectedMarket.value?.groupCode }

            // When an event has no market in the selected group, market is null and mapNotNull
            // drops every selection for that event.
            uiState.value.selectedVirtualList.value.mapNotNull { selection ->
                market?.outcomes?.mapNotNull { runner ->
                    val runnerPlacement = selection.outcomes.firstOrNull { it.runnerNumber == runner.runnerNumber }
                    runnerPlacement?.let {
                        runner.eventOutcome.copy(places = it.places)
                    }
                }
            }
        }?.flatten() ?: emptyList()
    }

    /**
     * Provides the list of all outcome references that derive from winner markets of the selected and the consecutive events.
     */
    suspend fun getVirtualWinnersWithConsecutiveDraws(): List<List<EventOutcome>> {
        // Maps each selected outcome's name to its runner number; for a duplicate name, associate
        // keeps the last runner number.
        val map = uiState.value.selectedVirtualList.value.map { it.outcomes }.flatten()
            .associate { it.name to it.runnerNumber }

        val list = events.filter { it.sportId == uiState.value.selectedEvent.value?.sportId }
        val idx = list.indexOfFirst { it.id == uiState.value.selectedEventChip.value?.id }

        // The selected event has left the list, so the selections are cleared and no outcomes are
        // returned.
        if (idx == -1) {
            clearSelection()
            return emptyList()
        }

        val listOfEligibleOutcome = mutableListOf<List<EventOutcome>>()
        // Same event expansion as in the cast getter above.
        val value = if ((uiState.value.consecutiveModel.value?.consecutiveNumber?.value ?: 1) <= 1) {
            listOfNotNull(uiState.value.selectedEvent.value)
        } else {
            val drawCount = uiState.value.consecutiveModel.value?.consecutiveNumber?.value ?: 1
            getConsecutiveEvents(list.drop(idx).take(drawCount).map { it.id })
        }

        value?.forEach { event ->
            val market = event.markets.value.firstOrNull { it.groupCode == uiState.value.selectedMarket.value?.groupCode }
            market?.outcomes?.forEach { runner ->
                if (runner.eventOutcome.groupCode == "WINNER_AND_CATCHZONE") {
                    if (map.keys.contains(runner.name)) {
                        listOfEligibleOutcome.add(listOf(runner.eventOutcome))
                    }
                } else if (map.values.contains(runner.runnerNumber)) {
                    listOfEligibleOutcome.add(listOf(runner.eventOutcome))
                }
            }
        }

        // A failed consecutive fetch leaves value null, so the result is empty.
        return listOfEligibleOutcome
    }
}
