/*
 * Backs the event screen by holding one EventUiState in a StateFlow and rebuilding it from event
 * data, user actions and pushed updates. At construction it starts collecting the login flag,
 * loads the competition configuration and subscribes to sampled event updates, and each sampled
 * update rebuilds the market list. The UI sends EventAction values to onEventChange. A fetch maps
 * the event into a fresh state, subscribes its events, and then derives the market groups, the
 * favorites order, the tracker availability and the tracker page from that state. Market chips,
 * expanded flags and correct-score selections are all derived from the markets and groups held in
 * the state. Every handler writes through updateState, which replaces the whole value, so each new
 * state is built as a copy of the current one.
 */
package gr.dorberen.ui.presentation.main_activity.screens.event

import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.ApiResult
import unnamed.ApiResult2
import unnamed.BetSlipSettings
import unnamed.BetSlipStore
import unnamed.BettingApi
import unnamed.CmsCompetition
import unnamed.CmsUseCase
import unnamed.CorrectScoreSmartUiModel
import unnamed.EventBus
import unnamed.EventMapper
import unnamed.EventUiModel
import unnamed.EventUiState
import unnamed.FavoriteMarketsUseCase
import unnamed.FooterStateHolder
import unnamed.GroupCodeMatcher
import unnamed.LanguageSettings
import unnamed.LiveStreamingHelper
import unnamed.TrackerPageBuilder
import unnamed.LoadingState
import unnamed.ListCategory
import unnamed.MarketGroup
import unnamed.NavTab
import unnamed.TrackerConfig
import unnamed.sortAllMatches
import unnamed.MenuRepository
import unnamed.OutcomeUiModel
import unnamed.PlayerMarketCodes
import unnamed.PriceChangeDetector
import unnamed.RememberMeManager
import unnamed.CorrectScoreKey
import unnamed.SportsTranslationStore
import unnamed.SportsUseCase
import unnamed.AppSettings
import unnamed.TrackerTab
import unnamed.UserAccountProvider
import unnamed.buildMarketGroupChips
import unnamed.defaultChip
import unnamed.isEmptyChip
import unnamed.mapEventUiState
import unnamed.sortChips
import unnamed.toMarketGroupList

class EventViewModel(
    private val cmsUseCase: CmsUseCase,
    private val baseEventUseCase: BettingApi,
    private val languageUseCase: LanguageSettings,
    private val resources: AppSettings,
    private val favoriteMarketsUseCase: FavoriteMarketsUseCase,
    private val userAccountProvider: UserAccountProvider,
    private val selectedEvents: BetSlipStore,
    internal val xtremePushUseCase: EventBus,
    internal val xtremePushInfoUseCase: PriceChangeDetector,
    internal val xtremePushFollowEventsUseCaseDataStore: BetSlipSettings,
    private val sportsUseCase: SportsUseCase,
    private val azMenuModelManager: MenuRepository,
    private val excludedMarketsUseCase: GroupCodeMatcher,
    private val eventSubscriber: EventMapper,
    private val rememberMeManager: RememberMeManager,
    val appFooterManager: FooterStateHolder,
    private val cmsManager: SportsTranslationStore,
): ViewModel() {

    /**
     * Each job field holds the last coroutine started for its action, so that a new request can
     * cancel the previous one. alertJob is used by updateAlertButton, followJob by followEvent,
     * unfollowJob by unfollowEvent, and fetchJob by fetchEventData and unSubscribeEvents.
     */
    private var alertJob: Job? = null
    private var followJob: Job? = null
    private var unfollowJob: Job? = null
    private var fetchJob: Job? = null

    private val _uiState = MutableStateFlow(EventUiState())
    val uiState: StateFlow<EventUiState> = _uiState.asStateFlow()

    /**
     * Stays empty until handleTournamentConfig succeeds, and stays empty if it fails.
     * getCompetitionConfig then falls back to the "DEFAULT" entry, and without that entry to a
     * configuration built from the resources.
     */
    private var competitionCms: Map<String, CmsCompetition> = emptyMap()
    /**
     * Events that eventSubscriber has mapped and subscribed. fetchEvent replaces this list, and
     * unSubscribeEvents replaces it with whatever unsubscribeEvents returns.
     */
    private var currentEvents: List<EventUiModel> = emptyList()
    /**
     * Used only by fetchLiveStreamingUrl. It makes overlapping streaming requests run one after
     * another, so each request reads the streaming model that the previous one wrote.
     */
    private val mutex: Mutex = Mutex()

    init {
        // The language is read once here and passed to the tournament config request. The tracker
        // builders read languageCode again each time they run.
        val language = languageUseCase.languageCode
        viewModelScope.launch {
            // Each login emission copies the current state with the new flag. Apart from that,
            // loggedIn is only carried over by ResetUiState and fetchEvent. updateMarketsState and
            // emitFavoritesMarketList read it to decide whether favorites apply.
            userAccountProvider.observeLoginState()
                .onEach { isLoggedIn ->
                    updateState(uiState.value.copy(loggedIn = isLoggedIn))
                }
                .collect()
        }
        // Sets Loading at once. The request itself runs in its own coroutine, so this call does
        // not delay handleSubscription.
        handleTournamentConfig(language)
        handleSubscription()
    }

    /**
     * Dispatches each action to its handler. Most handlers launch in viewModelScope and return at
     * once, so the order of their state writes follows coroutine scheduling rather than the order
     * of calls.
     */
    fun onEventChange(event: EventAction) {
        when (event) {
            is EventAction.FetchEventData -> fetchEventData(event.eventId, event.isLive)
            is EventAction.FetchLiveStreaming -> fetchLiveStreamingUrl()
            is EventAction.UpdateLiveTrackerModel -> updateLiveTrackerModel(event.forceToMatch)
            is EventAction.UpdateMarketGroupChip -> updateMarketGroupChip(event.chipId)
            is EventAction.UpdateMarketVisibility -> updateMarketVisibility(event.marketId)
            is EventAction.UpdateAllMarketsVisibility -> updateAllMarketsVisibility(event.visible)
            is EventAction.UpdateSelectedTabButton -> updateSelectedTabButton(event.selectedTab)
            is EventAction.OnCorrectScoreLayoutSelected -> onCorrectScoreLayoutSelected(event.marketGroup, event.isSmartLayoutSelected)
            is EventAction.OnCorrectScoreIncreaseClicked -> onCorrectScoreIncreaseClicked(event.teamSide, event.marketGroup)
            is EventAction.OnCorrectScoreDecreaseClicked -> onCorrectScoreDecreaseClicked(event.teamSide, event.marketGroup)
            is EventAction.OnMarketFavorite -> onMarketFavorite(event.marketId)
            is EventAction.OnBetBuilderToggle -> onBetBuilderToggle(event.betBuilderToggleEnabled)
            is EventAction.UpdateAlertButton -> updateAlertButton()
            is EventAction.UnSubscribeEvents -> unSubscribeEvents()
            is EventAction.ResetUiState -> {
                // A reset keeps only the login flag and the competition config. Chips, markets,
                // expanded flags and the tracker all go back to the EventUiState defaults until
                // the next fetch.
                val isLoggedIn = _uiState.value.loggedIn
                val cmsCompetition = _uiState.value.cmsCompetition
                updateState(
                    EventUiState(
                        cmsCompetition = cmsCompetition,
                        loggedIn = isLoggedIn,
                    )
                )
            }
        }
    }

    fun updateState(state: EventUiState) {
        // The lambda ignores the old value, so any change written between a caller's read of
        // _uiState.value and this call is overwritten.
        _uiState.update { state }
    }

    fun unSubscribeEvents() {
        // Stores the list that unsubscribeEvents returns in place of the old one. Cancelling
        // fetchJob afterwards stops a fetch that is still suspended before it can subscribe a new
        // set of events.
        currentEvents = eventSubscriber.unsubscribeEvents(currentEvents)
        fetchJob?.cancel()
        fetchJob = null
    }

    private fun handleTournamentConfig(language: String) {
        // Error() is only set when the result is not ApiResult2.Success. In that case
        // competitionCms keeps its previous value, which is empty at startup.
        _uiState.update { _uiState.value.copy(loadingState = LoadingState.Loading) }
        viewModelScope.launch {
            val result = cmsUseCase.getTournamentConfig(language)
            if (result is ApiResult2.Success) {
                competitionCms = result.data
                _uiState.update { _uiState.value.copy(loadingState = LoadingState.Idle) }
            } else {
                _uiState.update { _uiState.value.copy(loadingState = LoadingState.Error()) }
            }
        }
    }

    private fun handleSubscription() {
        viewModelScope.launch {
            val scope = this
            // sample(100L) passes on at most the latest update in each 100 ms window, and flowOn
            // moves the upstream work to the IO dispatcher. A burst of 10 updates inside one
            // window therefore causes a single rebuild.
            eventSubscriber.updates.sample(100L).flowOn(Dispatchers.IO)
                .onEach {
                    // Each rebuild runs in a child coroutine, so a slow rebuild does not hold up
                    // collection. updateFavoriteMarkets is false, so a pushed update never
                    // reorders the groups by favorites.
                    scope.launch { updateMarketsState(updateFavoriteMarkets = false) }
                }
                .collect()
        }
    }

    private fun updateSelectedTabButton(tab: TrackerTab) {
        viewModelScope.launch {
            val currentState = _uiState.value
            // The model is copied before selectedTab is mutated, so the instance held by the
            // previous state is left unchanged.
            val currentButton = _uiState.value.tabButtonsModel.copy()
            // Selecting the tab that is already selected clears the choice. For example, tapping a
            // tab twice leaves TrackerTab.NONE.
            if (currentButton.selectedTab == tab) {
                currentButton.selectedTab = TrackerTab.NONE
            } else {
                currentButton.selectedTab = tab
            }
            updateState(
                currentState.copy(
                    tabButtonsModel = currentButton,
                )
            )
            // Called with isExpanded false, so the tracker page is rebuilt for the tab that was
            // just written.
            updateLiveTrackerModel()
        }
    }

    private fun updateMarketGroupChip(
        chipId: String,
        forceUpdate: Boolean = false,
        allMarketsAreEligible: Boolean = false,
        expandFirstFive: Boolean = false
    ) {
        // marketGroupChanged is written even when the method returns early below or when no chip
        // has this id, so selecting the current chip again sets it to false.
        updateState(
            _uiState.value.copy(
                marketGroupChanged = _uiState.value.selectedMarketGroup.id != chipId
            )
        )

        // Selecting the same chip again does nothing unless forceUpdate is set.
        if (_uiState.value.selectedMarketGroup.id == chipId && !forceUpdate) {
            return
        }
        viewModelScope.launch {
            // An id that is not among the chips leaves the selection and the groups as they are.
            val chip = _uiState.value.marketGroupsChips.firstOrNull { it.id == chipId } ?: return@launch
            updateState(_uiState.value.copy(selectedMarketGroup = chip))
            // Uses the default updateFavoriteMarkets = true, so a logged-in user's groups are
            // reordered by favorites after the rebuild.
            updateMarketsState(
                allMarketsAreEligible = allMarketsAreEligible,
                expandFirstFive = expandFirstFive,
            )
        }
    }

    private fun updateLiveTrackerModel(
        isExpanded: Boolean = false,
    ) {
        viewModelScope.launch {
            val currentEventUiModel = _uiState.value.eventUiModel
            val currentState = _uiState.value
            // UpdateLiveTrackerModel passes forceToMatch as isExpanded. True builds the match
            // page; false builds the page for the selected tab. With no event loaded, live falls
            // back to false and the id to an empty string.
            val liveTrackerModel = if (isExpanded) {
                TrackerPageBuilder.forMatch(
                    currentEventUiModel?.live ?: false,
                    resources.getResources(),
                    currentEventUiModel?.externalId ?: "",
                    languageUseCase.languageCode,
                )
            } else {
                TrackerPageBuilder.forSelectedTab(
                    resources.getResources(),
                    currentEventUiModel?.externalId ?: "",
                    _uiState.value.tabButtonsModel.selectedTab,
                    currentEventUiModel?.live ?: false,
                    languageUseCase.languageCode,
                )
            }
            // The state read before the page was built is what gets copied here, so a change made
            // in the meantime is overwritten.
            updateState(
                currentState.copy(
                    liveTrackerModel = liveTrackerModel,
                )
            )
        }
    }

    private fun updateAllMarketsVisibility(isVisible: Boolean) {
        viewModelScope.launch {
            val currentState = _uiState.value
            // Only groups shown right now get an entry. Groups built later take their value from
            // expandAllMarkets, which updateMarketList reads when expandFirstFive is false.
            val updatedExpandedState = _uiState.value.marketGroups.associate { it.groupCodeAsId.value to isVisible }
            updateState(
                currentState.copy(
                    expandAllMarkets = isVisible,
                    expandedStateMap = updatedExpandedState,
                )
            )
        }
    }

    private fun updateMarketVisibility(marketId: String) {
        viewModelScope.launch {
            val expandedStateMap = _uiState.value.expandedStateMap
            updateState(
                _uiState.value.copy(
                    expandedStateMap = expandedStateMap + (marketId to !(expandedStateMap[marketId] ?: false)),
                )
            )
        }
    }

    private suspend fun getFavoriteMarketIds(): List<String> {
        // The use case receives the ids of the groups currently in the state, together with the
        // sport id. Only its first emission is used, so later changes arrive only when this method
        // is called again.
        val marketIds = _uiState.value.marketGroups.map { it.groupCodeAsId.value }
        return favoriteMarketsUseCase.getFavoriteMarkets(
            _uiState.value.sportId.toString(),
            marketIds,
        ).first()
    }

    // Marks the favorites, moves them to the front in the given order and sorts the rest
    private fun sortingFavorites(rawList: List<MarketGroup>, favoritesIds: List<String>): List<MarketGroup> {
        // Every copy gets a new isFavorite state, which updateFavoriteMarkets later filters on.
        // Example: groups A(order 3), B(1), C(2), D(0) with favorites [C, A] give [A, B, C, D] at
        // this point.
        val outputList = rawList.map { it.copy(isFavorite = mutableStateOf(favoritesIds.contains(it.groupCodeAsId.value))) }.toMutableList()
        // Working through the ids in reverse and inserting each at index 0 leaves the favorites in
        // the given order. Continuing the example: A moves to the front, then C, giving [C, A, B,
        // D].
        favoritesIds.reversed().forEach { id ->
            val favItem = outputList.find { it.groupCodeAsId.value == id }
            if (favItem != null) {
                outputList.remove(favItem)
                outputList.add(0, favItem)
            }
        }
        // Everything after the first favoritesIds.size positions is taken as the rest. Here that
        // is [B, D].
        val listToSort = outputList.filterIndexed { index, _ ->
            index > favoritesIds.size - 1
        }.toMutableList()

        outputList.removeAll(listToSort.toSet())
        if (listToSort.size > 1) {
            listToSort.sortWith(compareBy { it.displayOrder.value })
        }
        // The rest is sorted by displayOrder and appended after the favorites, so the example ends
        // as [C, A, D, B].
        outputList.addAll(listToSort)
        return outputList
    }

    private suspend fun emitFavoritesMarketList() {
        val favoritesIds = getFavoriteMarketIds()
        updateState(
            _uiState.value.copy(
                marketGroups = persistentListOf(),
            )
        )
        if (_uiState.value.loggedIn.not()) {
            return
        }

        val marketGroups = _uiState.value.markets.toMarketGroupList(
            resources = resources.getResources(),
            isMarketExcluded = excludedMarketsUseCase::matches,
            homeName = _uiState.value.homeTeamName,
            awayName = _uiState.value.awayTeamName,
            isLive = _uiState.value.eventUiModel?.live ?: false,
            remoteConfig = azMenuModelManager.assetsConfig.enableGoalscorerLive,
            config = azMenuModelManager.assetsConfig.mainSportMarkets,
            allMarketsAreEligible = true,
            hasOpenMarket = _uiState.value.eventUiModel?.run { hasOpenMarket() } ?: false,
            cmsTranslations = cmsManager::getTranslation,
        )

        val favoritesList = marketGroups.filter { favoritesIds.contains(it.groupCodeAsId.value) }
        val currentState = _uiState.value
        updateState(
            currentState.copy(
                marketGroups = favoritesList,
                expandedStateMap = favoritesList.map { it.groupCodeAsId.value }.mapIndexed { index, id ->
                    id to (index < 5)
                }.toMap(),
            )
        )
    }

    private fun onBetBuilderToggle(isEnabled: Boolean) {
        if (isEnabled) {
            viewModelScope.launch {
                // With the builder on, a market is kept only if it is a player market or has a
                // fixed price and its groupCode is not in the exclusion list. The live list
                // applies when the event is live and the pregame list otherwise, and every other
                // market is dropped.
                val filteredBetBuilderMarkets = _uiState.value.markets.filter { market ->
                    val isExcluded = if (PlayerMarketCodes.contains(market.groupCode) || market.isFixedPriceAvailable) {
                        val eventUiModel = _uiState.value.eventUiModel
                        if (eventUiModel != null && eventUiModel.live) {
                            azMenuModelManager.assetsConfig.betBuilderConfigurationModel.betBuilderMarketsToExclude.liveMarketTemplateIds.contains(market.groupCode)
                        } else {
                            azMenuModelManager.assetsConfig.betBuilderConfigurationModel.betBuilderMarketsToExclude.pregameMarketTemplateIds.contains(market.groupCode)
                        }
                    } else {
                        true
                    }
                    !isExcluded
                }
                val collections = _uiState.value.eventUiModel?.collections?.value
                // Chips are built from the filtered markets in bet builder mode, and chips with
                // nothing in them are removed.
                val chips = buildMarketGroupChips(
                    filteredBetBuilderMarkets,
                    collections ?: emptyList(),
                    excludedMarketsUseCase::matches,
                    resources.getResources(),
                    true,
                ).filter { !isEmptyChip(it) }.toMutableList()

                val currentState = _uiState.value
                // The current chip stays selected if it still exists. Otherwise defaultChip picks
                // one from the new list.
                val selectedChip = chips.firstOrNull { it.id == _uiState.value.selectedMarketGroup.id }
                updateState(
                    currentState.copy(
                        selectedMarketGroup = selectedChip ?: defaultChip(chips),
                        betBuilderToggleEnabled = true,
                        marketGroupsChips = chips,
                    )
                )
                // Rebuilds the groups without reordering by favorites. updateMarketList reads
                // betBuilderToggleEnabled, which was just set, to choose its filter.
                updateMarketsState(updateFavoriteMarkets = false)
            }
            // Stops here so the builder-off branch below does not run as well.
            return
        }
        viewModelScope.launch {
            // With the builder off, the chips come from player markets and fixed-price markets
            // with no template exclusion applied, and sortChips orders them.
            val filteredMarkets = _uiState.value.markets.filter { market ->
                PlayerMarketCodes.contains(market.groupCode) || market.isFixedPriceAvailable
            }
            val collections = _uiState.value.eventUiModel?.collections?.value

            val chips = sortChips(
                buildMarketGroupChips(
                    filteredMarkets,
                    collections ?: emptyList(),
                    excludedMarketsUseCase::matches,
                    resources.getResources(),
                    false,
                ).toMutableList(),
                resources.getResources(),
                true,
            )

            val currentState = _uiState.value
            val selectedChip = chips.firstOrNull { it.id == _uiState.value.selectedMarketGroup.id }
            updateState(
                currentState.copy(
                    selectedMarketGroup = selectedChip ?: defaultChip(chips),
                    betBuilderToggleEnabled = false,
                    marketGroupsChips = chips,
                )
            )
            updateMarketsState(updateFavoriteMarkets = false)
        }
    }

    private fun fetchEventData(eventId: String, isLive: Boolean, allMarketsAreEligible: Boolean = false) {
        updateState(
            _uiState.value.copy(
                loadingState = if (_uiState.value.eventUiModel == null) LoadingState.Loading else LoadingState.Idle,
            )
        )

        // Cancelling the previous fetch means that only the most recent eventId can write its
        // result into the state.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            fetchEvent(eventId, isLive, allMarketsAreEligible)
        }
    }

    private suspend fun updateMarketsState(updateFavoriteMarkets: Boolean = true, allMarketsAreEligible: Boolean = false, expandFirstFive: Boolean = false) {
        // Rebuilds the groups first, because the favorites step reorders the groups this call
        // produces. That step runs only when logged in and asked for.
        updateMarketList(allMarketsAreEligible, expandFirstFive)
        if (_uiState.value.loggedIn && updateFavoriteMarkets) {
            updateFavoriteMarkets()
        }
    }

    private suspend fun updateMarketList(allMarketsAreEligible: Boolean, expandFirstFive: Boolean) {
        // When a regular chip is selected the groups are rebuilt from the raw markets. When the
        // favorites chip is selected, the groups already in the state are narrowed to the favorite
        // ids.
        if (_uiState.value.selectedMarketGroup.id != ListCategory.FAVORITE.id) {
            // Only the collection whose id matches the selected chip is passed on. If none
            // matches, the list is empty.
            val collections = _uiState.value.marketGroupsCollection.filter {
                it.id == _uiState.value.selectedMarketGroup.id
            }
            val markets = _uiState.value.markets
            // Bet builder mode keeps markets eligible for match accumulators. Otherwise only
            // available markets are kept.
            val eligibleMarkets = if (_uiState.value.betBuilderToggleEnabled) {
                markets.filter { it.isMatchAccaEligible() }
            } else {
                markets.filter { it.isAvailable }
            }
            val visibleMarkets = eligibleMarkets.filter { market ->
                var isExcluded = false
                // Template exclusions apply only in bet builder mode, with the live or pregame
                // list chosen by the event's live flag, as in onBetBuilderToggle.
                if (_uiState.value.betBuilderToggleEnabled) {
                    val eventUiModel = _uiState.value.eventUiModel
                    isExcluded = if (eventUiModel != null && eventUiModel.live) {
                        azMenuModelManager.assetsConfig.betBuilderConfigurationModel.betBuilderMarketsToExclude.liveMarketTemplateIds.contains(market.groupCode)
                    } else {
                        azMenuModelManager.assetsConfig.betBuilderConfigurationModel.betBuilderMarketsToExclude.pregameMarketTemplateIds.contains(market.groupCode)
                    }
                }
                !isExcluded
            }
            val marketGroups = visibleMarkets.toMarketGroupList(
                resources = resources.getResources(),
                isMarketExcluded = excludedMarketsUseCase::matches,
                homeName = _uiState.value.homeTeamName,
                awayName = _uiState.value.awayTeamName,
                isLive = _uiState.value.eventUiModel?.live ?: false,
                remoteConfig = azMenuModelManager.assetsConfig.enableGoalscorerLive,
                collections = collections,
                selectedOutcomes = selectedEvents.getSingleOutcomes(),
                config = azMenuModelManager.assetsConfig.mainSportMarkets,
                allMarketsAreEligible = allMarketsAreEligible,
                hasOpenMarket = _uiState.value.eventUiModel?.run { hasOpenMarket() } ?: false,
                cmsTranslations = cmsManager::getTranslation,
            )
            val currentState = _uiState.value
            // With expandFirstFive, groups at index 0 to 4 open and the rest close, so 8 groups
            // give 5 open and 3 closed. Otherwise every group follows expandAllMarkets.
            val expandedStateMap = if (expandFirstFive) {
                marketGroups.map { it.groupCodeAsId.value }.mapIndexed { index, id -> id to (index < 5) }.toMap()
            } else {
                marketGroups.associate { it.groupCodeAsId.value to _uiState.value.expandAllMarkets }
            }
            updateState(
                currentState.copy(
                    marketGroups = marketGroups,
                    expandedStateMap = expandedStateMap,
                )
            )
            return
        }
        // Nothing is rebuilt here, so this branch can only narrow the groups left by an earlier
        // build.
        val favoriteMarketIds = getFavoriteMarketIds()
        val currentState = _uiState.value
        updateState(
            currentState.copy(
                marketGroups = _uiState.value.marketGroups.filter { favoriteMarketIds.contains(it.groupCodeAsId.value) },
            )
        )
    }

    private fun updateAlertButton() {
        // With no event loaded, both ids are empty strings.
        val eventId = _uiState.value.eventUiModel?.id ?: ""
        val betradarEventId = _uiState.value.eventUiModel?.externalId ?: ""

        // A new tap cancels the pending check, so only the latest tap decides between following
        // and unfollowing.
        alertJob?.cancel()
        alertJob = viewModelScope.launch {
            // When shouldUnfollowEvent returns true the event is unfollowed; otherwise it is
            // followed.
            val isEventFollowed = xtremePushFollowEventsUseCaseDataStore.shouldUnfollowEvent(eventId)
            if (isEventFollowed) {
                unfollowEvent(eventId, betradarEventId)
            } else {
                followEvent(eventId, betradarEventId)
            }
        }
    }

    private fun followEvent(eventId: String, betradarEventId: String) {
        // The action receives this ViewModel and both ids. A repeated follow cancels the previous
        // one.
        followJob?.cancel()
        followJob = viewModelScope.launch {
            FollowEventCoroutine(betradarEventId, this@EventViewModel, eventId)()
        }
    }

    private fun unfollowEvent(eventId: String, betradarEventId: String) {
        unfollowJob?.cancel()
        // The action receives the launched coroutine scope as well as the ViewModel and both ids.
        unfollowJob = viewModelScope.launch {
            UnfollowEventAction(betradarEventId, this@EventViewModel, eventId)(this)
        }
    }

    private fun fetchLiveStreamingUrl() {
        // Does nothing when no event is loaded.
        _uiState.value.eventUiModel?.let { eventUiModel ->
            viewModelScope.launch {
                // The Loading flag is written before the lock is taken, so it shows even while an
                // earlier request still holds the lock.
                updateState(
                    _uiState.value.copy(
                        liveStreamingUiModel = _uiState.value.liveStreamingUiModel.copy(loadState = LoadingState.Loading),
                    )
                )
                mutex.withLock {
                    // The helper receives the current streaming model, which already carries the
                    // Loading flag, and its result replaces that model whole.
                    val liveStreamData = LiveStreamingHelper.fetchStreamingModel(
                        sportsUseCase,
                        _uiState.value.liveStreamingUiModel,
                        eventUiModel,
                    )
                    updateState(
                        _uiState.value.copy(
                            liveStreamingUiModel = liveStreamData,
                        )
                    )
                    updateState(
                        _uiState.value.copy(
                            liveStreamingUiModel = liveStreamData,
                        )
                    )
                }
            }
        }
    }

    private suspend fun fetchEvent(
        eventId: String,
        isLive: Boolean,
        allMarketsAreEligible: Boolean = false,
        marketGroupIds: List<String>? = null,
    ) {
        // Built from the streaming model as it was before the request. It is used only when the
        // response has no events, to clear the stream URL.
        val resetLiveStreamingModel = _uiState.value.liveStreamingUiModel.copy(streamUrl = "")
        // The live request is always made; its result is only used for live events
        val result = baseEventUseCase.getEventMarkets(eventId, marketGroupIds.orEmpty())
        // A non-live event always goes to getEventDetails. A live event uses the markets result
        // and falls back to the details call only if that result is null.
        val eventResultApi = (if (isLive) result else null) ?: baseEventUseCase.getEventDetails(eventId)

        // On any unsuccessful result the screen shows Error and keeps its previous content.
        if (eventResultApi !is ApiResult.Success) {
            updateState(_uiState.value.copy(loadingState = LoadingState.Error()))
            return
        }

        // An empty event list means there is nothing to show, so loading ends, the stream URL is
        // cleared and the state's navigateUp is invoked.
        if (eventResultApi.data.events.isEmpty()) {
            updateState(
                _uiState.value.copy(
                    loadingState = LoadingState.Idle,
                    liveStreamingUiModel = resetLiveStreamingModel,
                )
            )
            _uiState.value.navigateUp()
            return
        }

        // The returned list becomes currentEvents. unSubscribeEvents and the next fetch work on
        // this list.
        currentEvents = eventSubscriber.mapToUiAndSubscribe(eventResultApi.data.events)

        // The first mapped event is the one that drives the screen; all mapped events are passed
        // on sorted for the event tab.
        val mainEvent = currentEvents.firstOrNull()
        val mappedEvent = if (mainEvent != null) {
            val stringResources = resources.getResources()
            val excludedMarketFilter = excludedMarketsUseCase::matches
            val followedEvents = xtremePushFollowEventsUseCaseDataStore.getSubscribedEvents()
            val sortedEvents = if (currentEvents.isEmpty()) {
                emptyList()
            } else {
                currentEvents.sortAllMatches(NavTab.EVENT)
            }
            mapEventUiState(
                mainEvent,
                stringResources,
                excludedMarketFilter,
                followedEvents,
                sortedEvents,
                _uiState.value.betBuilderToggleEnabled,
                azMenuModelManager,
                cmsManager::getTranslation,
            )
        } else {
            null
        }

        // If mapping produced no event, the screen falls back to a default EventUiState before the
        // carried-over fields are applied.
        val eventUiState = mappedEvent ?: EventUiState()
        val cmsCompetition = getCompetitionConfig(eventUiState.tournamentId)

        // A default chip is chosen only while nothing is selected. For example, with an empty
        // selection id defaultChip decides; with a chip already selected, that chip stays selected
        // through later fetches and reloads.
        val selectedMarketGroup = defaultChip(eventUiState.marketGroupsChips)
            .takeIf { _uiState.value.selectedMarketGroup.id.isEmpty() }

        // The mapped state replaces everything. Only the selected chip, the competition config and
        // the login flag (written only by the collector started in init) are carried over from the
        // previous state here.
        updateState(
            eventUiState.copy(
                loggedIn = _uiState.value.loggedIn,
                selectedMarketGroup = selectedMarketGroup ?: _uiState.value.selectedMarketGroup,
                marketGroupChanged = true,
                cmsCompetition = cmsCompetition,
            )
        )

        // expandFirstFive is set, so after every fetch the first five groups open and the rest
        // close, whatever expandAllMarkets says.
        updateMarketsState(allMarketsAreEligible = allMarketsAreEligible, expandFirstFive = true)
        // The tracker availability check uses the external id. It is an empty string when the
        // state has no event model.
        getEventAvailabilityList(_uiState.value.eventUiModel?.externalId ?: "")
        // Builds the match page unless the sport's match list style contains Compact, in which
        // case the page for the selected tab is built. With no events the sport id is an empty
        // string.
        updateLiveTrackerModel(
            !azMenuModelManager.getSportStyle(currentEvents.firstOrNull()?.sportId ?: "").lists.match
                .contains(TrackerConfig.TrackerMode.Compact)
        )
    }

    private fun getCompetitionConfig(competitionId: String): CmsCompetition {
        // Example: when the config request failed, competitionCms is empty, so both lookups miss
        // and the configuration built from resources is returned.
        val defaultConfig = competitionCms["DEFAULT"] ?: CmsCompetition.createCompetition(resources.getResources())
        return competitionCms[competitionId] ?: defaultConfig
    }

    private suspend fun updateFavoritesCounter() {
        val currentState = _uiState.value
        // Only the favorites chip changes. Its count is the number of favorite ids as a string,
        // for example "3", when logged in. It is null when logged out or when there are no
        // favorite ids.
        val chips = _uiState.value.marketGroupsChips.map { chip ->
            if (chip.id == ListCategory.FAVORITE.id) {
                // The ids are requested from the groups now in the state. When called from
                // updateFavoriteMarkets, those groups have already been narrowed to favorites.
                val favoriteMarketsSize = getFavoriteMarketIds().size.toString()
                    .takeIf { _uiState.value.loggedIn }
                chip.copy(count = if (getFavoriteMarketIds().isNotEmpty()) favoriteMarketsSize else null)
            } else {
                chip
            }
        }
        updateState(currentState.copy(marketGroupsChips = chips))
    }

    private suspend fun updateFavoriteMarkets() {
        // The ids are taken before sorting, and sortingFavorites both sets isFavorite and moves
        // the favorites to the front.
        val getFavoritesList = getFavoriteMarketIds()
        updateState(
            _uiState.value.copy(
                marketGroups = sortingFavorites(
                    _uiState.value.marketGroups,
                    getFavoritesList,
                ),
            )
        )

        // Only the favorites chip goes on to drop the non-favorite groups and refresh its counter.
        if (_uiState.value.selectedMarketGroup.id != ListCategory.FAVORITE.id) {
            return
        }
        val currentState = _uiState.value
        updateState(
            currentState.copy(
                marketGroups = _uiState.value.marketGroups.filter { marketGroup ->
                    marketGroup.isFavorite.value
                },
            )
        )
        updateFavoritesCounter()
    }

    private fun onMarketFavorite(marketId: String) {
        viewModelScope.launch {
            // Favorites are stored per sport id. The reorder that follows asks for the ids again,
            // so the change just made is reflected.
            favoriteMarketsUseCase.addOrRemoveMarket(_uiState.value.sportId.toString(), marketId)
            updateFavoriteMarkets()
        }
    }

    private fun onCorrectScoreIncreaseClicked(teamSide: CorrectScoreKey, marketGroup: MarketGroup) {
        // The list is copied at the moment of the click. The launched write puts this copy back,
        // replacing any group list written in the meantime.
        val singleMarketUiModels = _uiState.value.marketGroups.toMutableList()

        // Find the index of the marketGroup within marketGroups
        val index = singleMarketUiModels.indexOfFirst { it.groupCodeAsId.value == marketGroup.groupCodeAsId.value }
        val availableOutcomes = marketGroup.markets.value.flatMap { it.outcomes }
        val singleSelection = marketGroup.currentSelectedOutcome
        // A group that is no longer in the state is ignored.
        if (index in singleMarketUiModels.indices) {
            val availableOutcome =
                when (teamSide) {
                    CorrectScoreKey.HOME -> {
                        availableOutcomes.firstOrNull {
                            // Looks for the score with one more goal on the chosen side and the
                            // other side unchanged. Example: from 1-0, HOME looks for 2-0. If no
                            // outcome has that score, the click does nothing.
                            it.homeScore == singleSelection.value.homeScore + 1 &&
                                    it.awayScore == singleSelection.value.awayScore
                        }
                    }

                    CorrectScoreKey.AWAY -> {
                        availableOutcomes.firstOrNull {
                            it.homeScore == singleSelection.value.homeScore &&
                                    it.awayScore == singleSelection.value.awayScore + 1
                        }
                    }
                } ?: return

            // Fresh state holders are created, so both the selection and the arrow availability of
            // the copied group are recomputed from the new outcome.
            singleMarketUiModels[index] = singleMarketUiModels[index].copy(
                correctScoreSmartUiModel = mutableStateOf(buildScoreAvailability(availableOutcomes, availableOutcome)),
                currentSelectedOutcome = mutableStateOf(availableOutcome),
            )

            viewModelScope.launch {
                updateState(
                    _uiState.value.copy(
                        marketGroups = singleMarketUiModels,
                    )
                )
            }
        }
    }

    private fun onCorrectScoreDecreaseClicked(teamSide: CorrectScoreKey, marketGroup: MarketGroup) {
        val singleMarketUiModels = _uiState.value.marketGroups.toMutableList()
        val index = singleMarketUiModels.indexOfFirst { it.groupCodeAsId.value == marketGroup.groupCodeAsId.value }
        val availableOutcomes = marketGroup.markets.value.flatMap { it.outcomes }
        val singleSelection = marketGroup.currentSelectedOutcome
        if (index in singleMarketUiModels.indices) {
            val availableOutcome =
                when (teamSide) {
                    CorrectScoreKey.HOME -> {
                        // Mirrors the increase handler with one goal less. Example: from 2-1, AWAY
                        // looks for 2-0, and a missing outcome leaves everything unchanged.
                        availableOutcomes.firstOrNull {
                            it.homeScore == singleSelection.value.homeScore - 1 &&
                                    it.awayScore == singleSelection.value.awayScore
                        }
                    }

                    CorrectScoreKey.AWAY -> {
                        availableOutcomes.firstOrNull {
                            it.homeScore == singleSelection.value.homeScore &&
                                    it.awayScore == singleSelection.value.awayScore - 1
                        }
                    }
                } ?: return

            singleMarketUiModels[index] = singleMarketUiModels[index].copy(
                correctScoreSmartUiModel = mutableStateOf(buildScoreAvailability(availableOutcomes, availableOutcome)),
                currentSelectedOutcome = mutableStateOf(availableOutcome),
            )

            viewModelScope.launch {
                updateState(
                    _uiState.value.copy(
                        marketGroups = singleMarketUiModels,
                    )
                )
            }
        }
    }

    private fun onCorrectScoreLayoutSelected(singleMarketUiModel: MarketGroup, isSmartLayoutSelected: Boolean) {
        val newMarketUiModel = singleMarketUiModel.copy(
            correctScoreIsSmartSelected = mutableStateOf(isSmartLayoutSelected),
        )

        // Only the smart layout needs a selected outcome. Switching to the other layout just
        // stores the flag.
        if (isSmartLayoutSelected) {
            val availableOutcomes = singleMarketUiModel.markets.value.flatMap { it.outcomes }

            // Prefer an outcome already in the bet slip, then the lowest score, then the first one
            val availableOutcome =
                availableOutcomes.filter { selectedEvents.containsOutcomeId(it.id) }.lastOrNull()
                    ?: availableOutcomes.firstOrNull {
                        it.homeScore == it.eventOutcome.minHomeScore && it.awayScore == it.eventOutcome.minAwayScore
                    } ?: availableOutcomes.firstOrNull() ?: return

            // The selection is written into the state holders of the copy, which then replaces the
            // group with the same groupCodeAsId.
            newMarketUiModel.currentSelectedOutcome.value = availableOutcome
            newMarketUiModel.correctScoreSmartUiModel.value =
                buildScoreAvailability(availableOutcomes, availableOutcome)
        }

        viewModelScope.launch {
            val currentState = _uiState.value
            updateState(
                currentState.copy(marketGroups = _uiState.value.marketGroups.map { marketGroup ->
                    if (marketGroup.groupCodeAsId.value == singleMarketUiModel.groupCodeAsId.value) {
                        newMarketUiModel
                    } else {
                        marketGroup
                    }
                })
            )
        }
    }

    private fun buildScoreAvailability(
        allowedScores: List<OutcomeUiModel>,
        selectedScore: OutcomeUiModel?,
    ): CorrectScoreSmartUiModel {
        // Looks for an outcome one home goal above the selection with the away score unchanged. A
        // null selection finds nothing.
        val increaseHomeOnly = allowedScores.firstOrNull {
            selectedScore != null &&
                    it.awayScore == selectedScore.awayScore &&
                    it.homeScore == selectedScore.homeScore + 1
        }

        val increaseAwayOnly = allowedScores.firstOrNull {
            selectedScore != null &&
                    it.homeScore == selectedScore.homeScore &&
                    it.awayScore == selectedScore.awayScore + 1
        }

        // For each side, the first map says whether the selected score is above that side's
        // minimum, and the second says whether an outcome one goal higher exists. Example: 1-0
        // with minimum 0-0, 2-0 offered and 1-1 not, gives HOME true/AWAY false in the first map
        // and HOME true/AWAY false in the second. A null selection gives false everywhere.
        return CorrectScoreSmartUiModel(
            mapOf(
                CorrectScoreKey.HOME to (selectedScore != null && selectedScore.homeScore > selectedScore.eventOutcome.minHomeScore),
                CorrectScoreKey.AWAY to (selectedScore != null && selectedScore.awayScore > selectedScore.eventOutcome.minAwayScore),
            ),
            mapOf(
                CorrectScoreKey.HOME to (increaseHomeOnly != null),
                CorrectScoreKey.AWAY to (increaseAwayOnly != null),
            ),
        )
    }

    private fun getEventAvailabilityList(eventId: String) {
        viewModelScope.launch {
            // Asks about a single event, using the app token.
            val result = xtremePushUseCase.checkEventAvailability(
                xtremePushInfoUseCase.getAppToken(),
                listOf(eventId),
            )
            // A result that is not ApiResult2.Success is ignored, so the tracker flag keeps its
            // value.
            if (result is ApiResult2.Success) {
                val availability = result.data
                // Even on a successful call, the flag is only updated when the response itself
                // reports success. Otherwise its code is logged and the state is left as it is.
                if (availability.getSuccess()) {
                    updateState(
                        _uiState.value.copy(
                            tabButtonsModel = _uiState.value.tabButtonsModel.copy(
                                isTrackerAvailable = availability.getShowIcon(),
                            ),
                        )
                    )
                } else {
                    Timber.tag("EventViewModel").w("Cannot check event's availability, error code: " + availability.getCode())
                }
            }
        }
    }

    companion object
}
