/*
 * Loads the events for a coupon screen within a time range and hands them to subclasses. It keeps
 * the screen state in a StateFlow and asks the betting API for the events of the chosen sport
 * chip, then reports results through onEventsLoaded and onLoadingStateChanged. fetchData cancels
 * the running load and unsubscribes the previous events before it starts, so only one load job is
 * held at a time. selectSportChip starts a new load only when the chip actually changes. The
 * bet-lock chip reads its sport ids from the assets configuration that fetchAssetsConfiguration
 * stores in azMenuModelManager.
 */
package unnamed

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class BaseNext24hCouponViewModel<State : DrawDetailsProvider>(
    private val baseEventUseCase: BettingApi,
    private val dateUseCase: DateRules,
    private val resources: AppSettings,
    private val languageUseCase: LanguageSettings,
    private val azMenuModelManager: AzMenuModelManager,
    private val eventSubscriber: EventMapper,
    private val cmsUseCase: CmsUseCase,
    private val assetsConfigurationManager: AssetsState,
    private val cmsManager: SportsTranslationStore,
    initialState: State,
) : ViewModel() {

    private val stateFlow = MutableStateFlow(initialState)
    /**
     * The events currently mapped and subscribed. Whether the list is empty decides if a reload
     * shows Loading, and unsubscribeEvents releases this list.
     */
    private var events = emptyList<EventUiModel>()
    /**
     * The coroutine of the running fetch, kept so that the next fetch or unsubscribeEvents can
     * cancel it.
     */
    private var loadingJob: Job? = null

    val mState: StateFlow<State> = stateFlow.asStateFlow()

    protected fun fetchData(
        nextDuration: TimeRange = mState.value.timer,
        sportChip: ChipModel = mState.value.primaryButton,
        language: String = mState.value.id,
        limit: Int? = null,
        showLoading: Boolean = false,
    ) {
        // If events are already shown and no loading was asked for, the state stays Idle so the
        // old list remains visible while refreshing. On a first load, events is empty, so Loading
        // is always reported.
        onLoadingStateChanged(
            loadingState = if (events.isNotEmpty() && !showLoading) {
                LoadingState.Idle
            } else {
                LoadingState.Loading
            }
        )

        // Releases the current subscriptions and cancels the earlier load job before a new one is
        // launched.
        unsubscribeEvents()

        loadingJob = viewModelScope.launch {
            // Flattens every id list of the bet-lock map in the current assets config into one
            // list. This is computed on every fetch, though only the bet-lock chip uses it.
            val allowedSportIdsForBetlock = azMenuModelManager.assetsConfig.betLockConfig.sportTournamentMap.values.flatten()

            // The "bet-lock" chip queries every id from that config; any other chip queries only
            // its own id.
            val allowedSportIds = if (sportChip.id == "bet-lock") {
                allowedSportIdsForBetlock
            } else {
                listOf(sportChip.id)
            }

            val marketTypes = if (sportChip.id == "bet-lock") {
                SportMarkets.getMatchResultMarkets()
            } else {
                // If the chip's sport yields no markets, this falls back to the match result
                // markets, the same ones the bet-lock chip uses.
                SportMarkets.getMarketsForSport(sportChip.id.toIntOrNull()).ifEmpty { SportMarkets.getMatchResultMarkets() }
            }

            // The value derived from the chosen markets is passed to the API as marketLimit.
            val sportId = SportMarkets.resolveFallbackSportId(marketTypes)

            when (val eventsResult = baseEventUseCase.getTimeRangeEvents(
                drillDownTagIds = allowedSportIds,
                lang = language,
                marketLimit = sportId,
                eventsLimit = limit,
                marketsIncludedList = marketTypes.toMutableList(),
                startTimeRange = nextDuration.timeRange,
            )) {
                is ApiResult.Success -> {
                    // The new events replace the list and are subscribed through the mapper. The
                    // previous list was already released by unsubscribeEvents.
                    events = eventSubscriber.mapToUiAndSubscribe(
                        events = eventsResult.data.events,
                    )

                    // An empty event list is reported as NoResults; otherwise the state is Idle.
                    onEventsLoaded(
                        events = events,
                        markets = eventsResult.data.markets,
                        loadingState = if (eventsResult.data.events.isEmpty()) LoadingState.NoResults else LoadingState.Idle,
                    )
                }
                is ApiResult.Failure -> {
                    // On failure, subclasses only get an Error state, and events keeps whatever
                    // unsubscribeEvents returned.
                    onLoadingStateChanged(loadingState = LoadingState.Error())
                }
            }
        }
    }

    protected abstract fun onLoadingStateChanged(loadingState: LoadingState)

    protected fun fetchAssetsConfiguration() {
        viewModelScope.launch {
            // On success, the config is stored both in azMenuModelManager, where fetchData reads
            // the bet-lock ids, and in the assets state. A failure is only logged, and the earlier
            // config stays in place.
            when (val result = cmsUseCase.getAssetsConfiguration(languageUseCase.languageCode)) {
                is ApiResult2.Success -> {
                    azMenuModelManager.assetsConfig = result.data
                    assetsConfigurationManager.setAssetsConfig(result.data)
                    Timber.tag("HighlightsViewModel").i("Asset configuration fetched successfully")
                }

                else -> {
                    Timber.tag("HighlightsViewModel").i("error loading asset configuration")
                }
            }
        }
    }

    protected fun resolveSelectedMarketChip(marketChips: List<ChipModel>): ChipModel {
        // A secondary button with an empty id counts as no selection. In that case the first
        // market chip is used, or a default ChipModel when the list is empty.
        val selectedChip = mState.value.secondaryButton.takeIf { it.id.isNotEmpty() }
        return if (selectedChip != null) {
            selectedChip
        } else {
            marketChips.firstOrNull() ?: ChipModel()
        }
    }

    /**
     * shouldClear is passed through to the mapper, and events becomes whatever the mapper returns.
     */
    protected fun unsubscribeEvents(shouldClear: Boolean = false) {
        events = eventSubscriber.unsubscribeEvents(events, shouldClear)
        loadingJob?.cancel()
        loadingJob = null
    }

    protected abstract fun onEventsLoaded(events: List<EventUiModel>, markets: List<Market>, loadingState: LoadingState)

    protected fun getAzMenuModelManager() = azMenuModelManager

    protected fun getCmsManager() = cmsManager

    /**
     * Sorts coupons by displayOrder, with ties broken by competitionWithRegion.
     */
    protected fun createPrimaryComparator(): Comparator<CouponModel> {
        return FirstKeyComparator().thenBy {
            it.competitionWithRegion
        }
    }

    /**
     * Sorts events by start time, with ties broken by tournamentDisplayOrder.
     */
    protected fun createEventComparator(): Comparator<EventUiModel> {
        return EventWeightComparator().thenBy {
            it.tournamentDisplayOrder
        }
    }

    protected abstract fun onSportChipSelected(selectedSportChip: ChipModel)

    /**
     * Mutates each event's presentedMarket in place and returns the same event objects. The market
     * is looked up by the chip name, using the CMS market translations.
     */
    protected fun attachMarketTranslations(selectedMarketChip: ChipModel, events: List<EventUiModel>): List<EventUiModel> {
        return events.map { event ->
            event.presentedMarket.value = event.markets.value.findMarketByName(
                selectedMarketChip.name,
                cmsManager::getCmsMarketTranslations,
            )
            event
        }
    }

    /**
     * Throws IndexOutOfBoundsException when the list has no element at index; for example, an
     * empty list with the default index 0.
     */
    protected fun getChipAt(sportChips: List<ChipModel>, index: Int = 0) = sportChips[index]

    /**
     * Builds three fixed sport chips. When bet lock is enabled, a fourth chip from
     * ColorResolver.emptyChip is appended at the end.
     */
    protected fun createSportChips(betLockEnabled: Boolean, resources: AppSettings): List<ChipModel> {
        return listOf(
            ChipModel(id = Sport.Football.sportId.toString(), name = resources.getString(R.string.Q6), isSportIcon = true),
            ChipModel(id = Sport.Basketball.sportId.toString(), name = resources.getString(R.string.M6), isSportIcon = true),
            ChipModel(id = Sport.Tennis.sportId.toString(), name = resources.getString(R.string.Y6), isSportIcon = true),
        ).let { chips -> if (betLockEnabled) chips + createEmptyChip(resources) else chips }
    }

    private fun createEmptyChip(resources: AppSettings) = ColorResolver.emptyChip(resources)

    protected fun getLanguage() = languageUseCase.languageCode

    protected fun getResources() = resources

    protected fun getAndroidResources(): Resources = resources.getResources()

    /**
     * Returns true when the chip is already selected and nothing is reloaded. Otherwise it
     * notifies the subclass, reloads with loading shown and returns false. An id not found among
     * the cards falls back to a default ChipModel.
     */
    protected fun selectSportChip(
        selectedSportChipId: String,
        eventsLimit: Int? = null,
    ) = mState.value.let { value ->
        when (value.primaryButton.id) {
            selectedSportChipId -> true
            else -> {
                val selectedSportChip = value.cards.find { selectedSportChipId == it.id } ?: ChipModel()
                onSportChipSelected(selectedSportChip)
                fetchData(
                    nextDuration = value.timer,
                    sportChip = selectedSportChip,
                    language = value.id,
                    limit = eventsLimit,
                    showLoading = true,
                )
                false
            }
        }
    }

    /**
     * Replaces the whole state with the given value.
     */
    protected fun updateState(state: State) {
        stateFlow.update { state }
    }

    companion object

    /**
     * Orders coupons by ascending displayOrder.
     */
    private class FirstKeyComparator : Comparator<CouponModel> {

        override fun compare(
            source: CouponModel,
            target: CouponModel,
        ) = compareValues(
            a = source.displayOrder,
            b = target.displayOrder
        )
    }

    /**
     * Orders events by ascending startTimeStamp.
     */
    private class EventWeightComparator : Comparator<EventUiModel> {

        override fun compare(
            source: EventUiModel,
            target: EventUiModel,
        ): Int {
            return compareValues(a = source.startTimeStamp, b = target.startTimeStamp)
        }
    }
}
