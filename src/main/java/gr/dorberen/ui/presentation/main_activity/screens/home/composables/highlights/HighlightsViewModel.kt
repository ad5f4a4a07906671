/*
 * Runs a highlights section: the state lives in a MutableStateFlow, and every change swaps in a
 * copy of the current HighlightsUiState through updateState. The init block stores the language
 * code and then starts three collectors: login, coupons and event changes. A Started event change
 * triggers a refetch. fetchData builds the sport chips and sets the load state, cancels the
 * previous job and unsubscribes its events, then loads tag events and fills the event list and
 * market chips. UI actions arrive through onEvent, which passes each one to a private handler.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.highlights

import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AssetsState
import unnamed.AzMenuModelManager
import unnamed.BettingApi
import unnamed.ApiResult
import unnamed.ApiResult2
import unnamed.ChipModel
import unnamed.CmsUseCase
import unnamed.EventChange2
import unnamed.EventMapper
import unnamed.EventUiModel
import unnamed.HighlightsUiState
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.MyCouponsRepository
import unnamed.RewardsBase
import unnamed.SportMarkets
import unnamed.SportsTranslationStore
import unnamed.AppSettings
import unnamed.UserAccountProvider
import unnamed.defaultChip
import unnamed.findMarketByName
import unnamed.toMarketChips
import unnamed.updateEventMarketNames

/**
 * Holds two lists side by side: the private events list tracks the events mapped and subscribed
 * through eventSubscriber, and uiState exposes a persistent copy of them to the UI.
 */
class HighlightsViewModel(
    private val languageUseCase: LanguageSettings,
    private val baseEventUseCase: BettingApi,
    private val myCouponsUseCase: MyCouponsRepository,
    private val cmsUseCase: CmsUseCase,
    private val resources: AppSettings,
    private val azMenuModelManager: AzMenuModelManager,
    private val assetsConfigurationManager: AssetsState,
    private val userAccountProvider: UserAccountProvider,
    private val eventSubscriber: EventMapper,
    private val cmsManager: SportsTranslationStore
) : RewardsBase() {
    /**
     * Is set only from mapToUiAndSubscribe or unsubscribeEvents. When it is empty, fetchData shows
     * Loading even without a forced refresh.
     */
    private var events: List<EventUiModel> = emptyList()
    private val mutableState = MutableStateFlow(HighlightsUiState())
    /**
     * Holds at most one running fetch, because cancelFetch cancels and nulls it before fetchData
     * launches the next one.
     */
    private var fetchJob: Job? = null
    val uiState = mutableState.asStateFlow()

    /**
     * On success the config goes to both managers, and fetchData reads betLockConfig from
     * azMenuModelManager.assetsConfig. On failure the code only logs, so whatever config was
     * stored before stays in place.
     */
    private fun getAssetsConfiguration() {
        viewModelScope.launch {
            val languages = languageUseCase.languageCode
            val result = cmsUseCase.getAssetsConfiguration(languages)

            if (result is ApiResult2.Success) {
                azMenuModelManager.assetsConfig = result.data
                assetsConfigurationManager.setAssetsConfig(result.data)
                Timber.tag("HighlightsViewModel")
                    .i("Asset configuration fetched successfully")
            } else {
                Timber.tag("HighlightsViewModel")
                    .i("error loading asset configuration")
            }
        }
    }

    /**
     * The language code is written before any collector starts, so every state copied afterwards
     * carries it.
     */
    init {
        updateState(
            uiState.value.copy(
                languageCode = languageUseCase.languageCode
            )
        )

        observeUserLogin()
        observeMyCoupons()
        observeEventStarted()
    }

    /**
     * Uses apply, which changes presentedMarket on the existing event objects and returns those
     * same instances, so no new events are created.
     */
    private fun attachMarketTranslations(
        selectedMarketChip: ChipModel, eventList: List<EventUiModel>
    ): List<EventUiModel> = eventList.map {
        it.apply {
            presentedMarket.value = it.markets.value.findMarketByName(
                selectedMarketChip.name,
                cmsManager::getCmsMarketTranslations
            )
        }
    }

    /**
     * A Started change refetches with shouldRefreshUi false, so the current list stays on screen
     * unless it is empty. An Updated change matters only when the selected market chip id is
     * "-11". Every other change is ignored.
     */
    private fun observeEventStarted() {
        viewModelScope.launch {
            eventSubscriber.updates.onEach {
                when (it) {
                    is EventChange2.Started -> {
                        Timber.tag("HighlightsViewModel")
                            .i("An event has started. Re-fetching data")
                        fetchData()
                    }

                    is EventChange2.Updated if (
                        uiState.value.selectedMarketChip.id == "-11"
                    ) -> {
                        // Renames the market names inside the events already in the state. No new
                        // state is emitted.
                        uiState.value.events.updateEventMarketNames(
                            uiState.value.selectedMarketChip.name,
                            cmsManager::getCmsMarketTranslations
                        )
                    }

                    else -> {}
                }
            }.collect()
        }
    }

    /**
     * Drops coupon emissions while logged out, so a logged-out state keeps the empty list set by
     * observeUserLogin.
     */
    private fun observeMyCoupons() = viewModelScope.launch {
        myCouponsUseCase.observeCoupons().onEach {
            if (uiState.value.isLoggedIn) {
                updateState(uiState.value.copy(myCoupons = it.toPersistentList()))
            }
        }.collect()
    }

    /**
     * On each account emission, a logged-in user gets the first coupons snapshot and a logged-out
     * user gets an empty list. Logging out therefore clears the coupons.
     */
    private fun observeUserLogin() {
        viewModelScope.launch {
            userAccountProvider.userAccountFlow.onEach { account ->
                val isLoggedIn = account.isLoggedIn

                updateState(
                    uiState.value.copy(
                        isLoggedIn = isLoggedIn,
                        myCoupons = myCouponsUseCase.observeCoupons().first().toPersistentList()
                            .takeIf { isLoggedIn }
                            ?: persistentListOf()
                    )
                )
            }.collect()
        }
    }

    private fun setSportsExpanded(isExpanded: Boolean) =
        updateState(uiState.value.copy(isSportChipsExpanded = isExpanded))

    private fun setMarketsExpanded(isExpanded: Boolean) =
        updateState(uiState.value.copy(isMarketChipsExpanded = isExpanded))

    /**
     * The coupons chip only resets the selection and does not fetch. Selecting the chip that is
     * already chosen does nothing. An id not found among sportChips falls back to an empty
     * ChipModel.
     */
    private fun selectSportChipById(selectedSportChipId: String) {
        if (selectedSportChipId == "MY_COUPONS_CHIP_ID") return showMyCoupons()

        if (uiState.value.selectedSportChip.id != selectedSportChipId) {
            val newSportChip =
                uiState.value.sportChips.find { it.id == selectedSportChipId } ?: ChipModel()

            applySportChip(newSportChip)
            // Passes shouldRefreshUi true so the switch shows Loading even when events from the
            // previous sport exist.
            fetchData(shouldRefreshUi = true)
        }
    }

    /**
     * Replaces the whole value. Callers build the new state by copying uiState.value, so any field
     * they leave out keeps its current value.
     */
    private fun updateState(state: HighlightsUiState) =
        mutableState.update { state }

    /**
     * Does nothing for the chip already selected. Otherwise it reuses the loaded events and only
     * swaps the market each one shows.
     */
    private fun selectMarketChip(selectedMarketChip: ChipModel) {
        if (uiState.value.selectedMarketChip != selectedMarketChip) {
            val eventsWithCachedTranslation = attachMarketTranslations(selectedMarketChip, uiState.value.events)

            updateState(
                uiState.value.copy(
                    events = eventsWithCachedTranslation.toPersistentList(),
                    selectedMarketChip = selectedMarketChip
                )
            )
        }
    }

    private fun showMyCoupons() = updateState(
        uiState.value.copy(
            selectedSportChip = defaultChip(resources),
            selectedMarketChip = ChipModel(),
            loadState = LoadingState.Idle
        )
    )

    /**
     * Clears the market chip so a market from the previous sport is not kept with the new one.
     */
    private fun applySportChip(selectedSportChip: ChipModel) =
        updateState(
            uiState.value.copy(
                selectedSportChip = selectedSportChip,
                selectedMarketChip = ChipModel(),
            )
        )

    fun fetchData(shouldRefreshUi: Boolean = false) {
        val betLockConfig = azMenuModelManager.assetsConfig.betLockConfig

        // Builds the sport chips once and reuses them on every later fetch.
        val sportChips = uiState.value.sportChips.takeIf { it.isNotEmpty() }
            ?: uiState.value.buildSportChips(resources, betLockConfig.wording)
        val selectedSportChip = uiState.value.selectedSportChip.takeIf { it.id.isNotEmpty() }
            ?: sportChips.firstOrNull() ?: ChipModel()

        // On a first load the events list is empty, so the state is Loading. On a background
        // refetch with events present and no forced refresh, it is Idle, and the old list stays
        // visible until the new one arrives.
        val loadState = if (events.isEmpty() || shouldRefreshUi) {
            LoadingState.Loading
        } else {
            LoadingState.Idle
        }

        updateState(
            uiState.value.copy(
                sportChips = sportChips,
                selectedSportChip = selectedSportChip,
                selectedMarketChip = ChipModel(),
                loadState = loadState
            )
        )

        // Cancelling first stops the old job from writing stale results over this request, and it
        // also unsubscribes the old events.
        cancelFetch(shouldClear = true)

        fetchJob = viewModelScope.launch {
            // The "bet-lock" chip merges every tournament list from betLockConfig into one tag
            // list. For example, a map {a:[1,2], b:[3]} gives the tags [1,2,3]. It also fixes
            // sportId to "11", asks for match result markets and sorts by startTime.
            val shouldSelectBetLockTournaments = selectedSportChip.id == "bet-lock"
            val tags = if (shouldSelectBetLockTournaments) {
                betLockConfig.sportTournamentMap.values.flatten()
            } else {
                listOf(selectedSportChip.id)
            }
            val sportId = if (shouldSelectBetLockTournaments) {
                "11"
            } else {
                selectedSportChip.id
            }
            val markets = if (shouldSelectBetLockTournaments) {
                SportMarkets.getMatchResultMarkets()
            } else {
                // A non-numeric chip id makes toIntOrNull return null, and that null goes to
                // getMarketsForSport.
                SportMarkets.getMarketsForSport(sportId.toIntOrNull())
            }
            val sorting = if (shouldSelectBetLockTournaments) {
                listOf("startTime")
            } else {
                listOf("displayOrder")
            }

            val languages = languageUseCase.languageCode

            // Requests at most 10 events. Any result other than Success sets LoadingState.Error.
            when (val result = baseEventUseCase.getTagEvents(
                tagIds = tags,
                lang = languages,
                marketsIncludedList = markets,
                eventsLimit = 10,
                orderEventsBy = sorting
            )) {
                is ApiResult.Success -> {
                    val value = result.value
                    // The subscribed events are stored before the state update so that a later
                    // cancelFetch can unsubscribe them.
                    events = eventSubscriber.mapToUiAndSubscribe(value.events)

                    val newMarketChips = value.markets.toMarketChips()
                    // Keeps the current market chip when its id is non-empty. Otherwise it takes
                    // the first chip built from the returned markets.
                    val selectedMarketChip =
                        uiState.value.selectedMarketChip.takeIf { it.id.isNotEmpty() }
                            ?: newMarketChips.firstOrNull() ?: ChipModel()

                    // An empty result gives NoResults only when the chip is not the default one.
                    // For the default chip, an empty result shows Idle.
                    val newState = uiState.value.copy(
                        events = events.toPersistentList(),
                        marketChips = newMarketChips.toPersistentList(),
                        selectedMarketChip = selectedMarketChip,
                        loadState = if (
                            value.events.isEmpty() &&
                            selectedSportChip != defaultChip(resources)
                        )
                            LoadingState.NoResults
                        else
                            LoadingState.Idle
                    )
                    updateState(newState)
                }

                else -> updateState(uiState.value.copy(loadState = LoadingState.Error()))
            }
        }
    }

    /**
     * Unsubscribes the tracked events before cancelling the job. The events field takes the list
     * that unsubscribeEvents returns, with shouldClear passed through.
     */
    fun cancelFetch(shouldClear: Boolean = true) {
        events = eventSubscriber.unsubscribeEvents(
            events = events,
            shouldClear = shouldClear
        )
        fetchJob?.cancel()
        fetchJob = null
    }

    /**
     * MyCouponsExpanded sets isSportChipsExpanded, and MyCouponsViewMoreExpanded sets
     * isMarketChipsExpanded.
     */
    fun onEvent(event: HighlightsEvent) = when (event) {
        HighlightsEvent.FetchData -> fetchData()
        is HighlightsEvent.OnSelectedMarketChip -> selectMarketChip(event.selectedMarketChip)
        is HighlightsEvent.OnSelectedSportChip -> selectSportChipById(event.selectedSportChipId)
        is HighlightsEvent.MyCouponsExpanded -> setSportsExpanded(event.isExpanded)
        is HighlightsEvent.MyCouponsViewMoreExpanded -> setMarketsExpanded(event.isExpanded)
        HighlightsEvent.FetchAssetsConfig -> getAssetsConfiguration()
    }
}
