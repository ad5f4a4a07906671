/*
 * Keeps a board state in a StateFlow and loads live sport data into it through abstract hooks that
 * subclasses supply. fetchAllData loads the sport chips, picks one, then resets the loading state
 * and reloads. reloadLiveEvents runs loadSportChips and then loadSportData in a single job. A
 * subclass can fetch markets with executeLiveEventCallForSingleSportId and pass the result to
 * applySportModel. applySportModel maps and subscribes events, builds coupons and market chips,
 * and hands them back through onCouponsLoaded. The events list is shared by loading, refreshing
 * and unsubscribing.
 */
package unnamed

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class BaseLiveViewModel<State : BoardState>(
    protected val baseEventUseCase: BettingApi,
    private val stringResources: AppSettings,
    private val drillDownNodesUseCase: DrillDownUseCaseNamed,
    private val languageUseCase: LanguageSettings,
    protected val azMenuModelManager: AzMenuModelManager,
    private val cmsManager: SportsTranslationStore,
    private val dispatcherProvider: CoroutineDispatchers,
    private val eventSubscriber: EventMapper,
    initialState: State,
) : ViewModel() {

    /**
     * The events list is checked after unsubscribing, so the list the subclass leaves decides the
     * state. If no events remain, the state is Loading; otherwise it is Idle and the current list
     * stays visible while the reload runs.
     */
    private fun resetLoadingAndReload(shouldClear: Boolean) {
        unsubscribeEvents(shouldClear = shouldClear)
        setLoadingState(if (events.isNullOrEmpty()) LoadingState.Loading else LoadingState.Idle)
        reloadLiveEvents()
    }

    /**
     * Only reloadLiveEvents assigns this job, and it cancels the previous one first, so this class
     * runs at most one reload coroutine at a time.
     */
    protected var job: Job? = null
        private set

    private val stateFlow = MutableStateFlow(initialState)
    val state: StateFlow<State> = stateFlow.asStateFlow()

    protected val resources: Resources get() = stringResources.getResources()

    protected abstract fun setLoadingState(loadingState: LoadingState)
    protected abstract suspend fun loadSportChips()
    protected abstract fun setMarketChips(chips: ImmutableList<ChipModel>)
    protected abstract fun setSelectedMarketChip(selectedMarketChip: ChipModel)
    protected abstract suspend fun loadSportData()

    protected val languageCode: String
        get() = languageUseCase.languageCode

    protected val translations: SportsTranslationStore
        get() = cmsManager

    /**
     * Holds the mapped UI events from the latest load. A failed market call empties it.
     */
    protected var events: List<EventUiModel> = emptyList()

    fun fetchAllData(sportId: String? = null) {
        viewModelScope.launch {
            // If the chips fail to load, only the Error state is set; the selection and reload
            // below still run.
            getSportChips()
            // With no id, this branch always counts as a selection. With an id, selectMarketChip
            // returns true only when that id differs from the current primary chip.
            val didSelect = if (sportId.isNullOrEmpty()) {
                selectFirstAvailableMarketChip()
                true
            } else {
                selectMarketChip(sportId)
            }
            if (didSelect) resetLoadingAndReload(false)
        }
    }

    private inline fun CouponModel.isFavoriteCoupon() = isFavorite.value

    private inline fun CouponModel.getCouponEventList() = marketChips

    private inline fun CouponModel.getCouponEventFlowItems() = events.value

    private inline fun EventUiModel.isFavoriteEvent() = favorite.value

    private inline fun EventUiModel.getEventMarkets() = markets.value

    private fun MarketUiModel.toSportChip() = copy(groupCode = normalizeGroupCode(groupCode)).toChip()

    private inline fun CouponModel.getCouponEventsAll() = marketChips

    private inline fun ChipModel.getChipName() = name

    private suspend fun getSportChips() {
        // On Success, the live nodes become chips through azMenuModelManager and are stored as a
        // persistent list.
        val sportNodesResponse = drillDownNodesUseCase.getLiveSportNodes(EventState.LIVE_EVENT)

        if (sportNodesResponse is ApiResult.Success) {
            setMarketChips(
                sportNodesResponse.data
                    .toNodeList()
                    .toChips(azMenuModelManager)
                    .toPersistentList()
            )
        } else {
            setLoadingState(LoadingState.Error())
        }
    }

    private fun selectFirstAvailableMarketChip() {
        // Tries the chip whose id matches the current primary, then the first chip that is not
        // hidden, then an empty ChipModel.
        val sportChip =
            state.value.primaryFlow.find { it.id == state.value.primary.id }
                ?: state.value.primaryFlow.find { !it.isHidden() }
                ?: ChipModel()

        setSelectedSportChip(sportChip)
    }

    protected abstract fun setSelectedSportChip(selectedSportChip: ChipModel)

    protected suspend fun executeLiveEventCallForSingleSportId(
        sportIds: List<String>,
        eventsLimit: Int? = null,
        shouldKeepOriginalShowTournamentName: Boolean = false,
    ) {
        // Only the first id picks the market set. A missing or non-numeric id passes null to
        // getMarketsForSport.
        val sportId = sportIds.firstOrNull()?.toIntOrNull()
        val selectedMarketModel = SportMarkets.getMarketsForSport(sportId, isLive = true)

        val sportModelResponse =
            baseEventUseCase.getSportMarkets(
                sportIds = sportIds,
                lang = languageCode,
                marketLimit = SportMarkets.resolveFallbackSportId(selectedMarketModel),
                eventsLimit = eventsLimit,
                marketsIncludedList = selectedMarketModel,
                marketsExcludedList = SportMarkets.getCsCode(),
                includePrimaryMarketsOnly = null
            )

        if (sportModelResponse is ApiResult.Success) {
            onSportModelLoaded(
                sportModelResponse.data,
                shouldKeepOriginalShowTournamentName,
                marketsIncludedList = selectedMarketModel,
                marketsExcludedList = listOf(SportMarkets.getCsCode())
            )
        } else {
            setLoadingState(LoadingState.Error())
            events = emptyList()
        }
    }

    protected abstract fun onSportModelLoaded(
        sportModel: SportModel,
        shouldKeepOriginalShowTournamentName: Boolean,
        marketsIncludedList: List<String>,
        marketsExcludedList: List<String>,
    )

    protected open fun reloadLiveEvents() {
        // The previous job is cancelled first so an older chip and data load cannot finish after a
        // newer one. Chips always load before data.
        job?.cancel()
        job = viewModelScope.launch {
            loadSportChips()
            loadSportData()
        }
    }

    /**
     * On the favourite tab, the result is the chips of favourite coupons plus chips made from the
     * markets of favourite events. Otherwise it is every coupon's marketChips. Duplicates by name
     * keep their first occurrence, then the chips are sorted by order. Example: A(order 2),
     * B(order 1), A(order 0) gives [B, A], where A keeps order 2.
     */
    protected fun buildMarkets(coupons: List<CouponModel>, isFavoriteTabSelected: Boolean): List<ChipModel> {
        val couponsSequence = coupons.asSequence()
            .filter { couponModel -> couponModel.isFavoriteCoupon() }
            .flatMap { couponModel -> couponModel.getCouponEventList() }
            .plus(
                coupons.asSequence()
                    .flatMap { coupon -> coupon.getCouponEventFlowItems() }
                    .filter { eventUiModel -> eventUiModel.isFavoriteEvent() }
                    .flatMap { eventUiModel -> eventUiModel.getEventMarkets() }
                    .map { marketUiModel -> marketUiModel.toSportChip() }
            )

        val allEventGroups = coupons.asSequence()
            .flatMap { couponModel -> couponModel.getCouponEventsAll() }

        val select = if (isFavoriteTabSelected) couponsSequence else allEventGroups

        return select
            .distinctBy { groups -> groups.getChipName() }
            .sortedWith(compareBy { it.order })
            .toList()
            .toPersistentList()
    }

    protected abstract fun updateCouponModels(couponModel: CouponModel? = null, eventModel: EventUiModel? = null)

    protected abstract fun onCouponsLoaded(coupons: List<CouponModel>, markets: List<ChipModel>)

    protected abstract fun onChipSelectionChanged(
        isDifferentChip: Boolean,
        selectedSportChip: ChipModel,
        selectedMarketChip: ChipModel,
    )

    /**
     * onChipSelectionChanged is called even when the id matches the current primary. An unknown id
     * yields an empty sport chip, and the market chip is always reset to empty. Only a different
     * chip triggers a reload with clearing.
     */
    protected fun selectMarketChip(chipId: String): Boolean {
        val isCurrentTabSelected = chipId == state.value.primary.id
        onChipSelectionChanged(
            isDifferentChip = !isCurrentTabSelected,
            selectedSportChip = state.value.primaryFlow.find { chipId == it.id }
                ?: ChipModel(),
            selectedMarketChip = ChipModel()
        )
        if (!isCurrentTabSelected) resetLoadingAndReload(true)
        return !isCurrentTabSelected
    }

    protected abstract fun setSportLevelMarkets(
        selectedMarketChipName: String,
        markets: List<ChipModel>,
        coupons: List<CouponModel>,
        sportName: String?,
    )

    protected fun updateSportLevelMarketChip(selectedMarketChip: ChipModel, sportName: String) {
        // Sets the selected market chip first, then reads secondaryFlow and secondary from the
        // state at that point.
        viewModelScope.launch {
            setSelectedMarketChip(selectedMarketChip)

            val newSelectedMarketChipName = selectedMarketChip.getChipName()
            val coupons = state.value.secondaryFlow

            // Coupons without chips are skipped; return@forEach acts as continue. A coupon holding
            // a chip with the new name gets the current secondary chip as its selection and has
            // its event market names re-translated.
            coupons.forEach { couponModel ->
                val couponEventList = couponModel.marketChips
                    .takeIf { it.isNotEmpty() } ?: return@forEach
                val isSelected = couponEventList.any {
                    it.getChipName() == newSelectedMarketChipName
                }
                if (isSelected) {
                    couponModel.selectedMarketChip.value = state.value.secondary
                    couponModel.events.value.updateEventMarketNames(
                        newSelectedMarketChipName,
                        translations::getCmsMarketTranslations
                    )
                    return@forEach
                }
            }

            // Markets are rebuilt from all coupons, since the favourite tab flag is false.
            val markets = buildMarkets(coupons, false)
            setSportLevelMarkets(newSelectedMarketChipName, markets, coupons, sportName)
        }
    }

    protected fun applySportModel(
        sportModel: SportModel,
        shouldKeepOriginalShowTournamentName: Boolean = false,
        favoriteCompetitions: List<String> = emptyList(),
        favoriteEvents: List<String> = emptyList(),
        marketsIncludedList: List<String>,
        marketsExcludedList: List<String>,
    ) {
        val sportModelEvents = sportModel.events
        // Replaces events with the freshly mapped and subscribed list. The loading state below is
        // judged from the raw model events, not from the mapped list.
        events = eventSubscriber.mapToUiAndSubscribe(
            sportModelEvents,
            alwaysShowTournamentName = shouldKeepOriginalShowTournamentName,
            marketsIncludedList = marketsIncludedList,
            marketsExcludedList = marketsExcludedList
        )
        setLoadingState(if (sportModelEvents.isNotEmpty()) LoadingState.Idle else LoadingState.NoResults)
        val currentSecondaryTab = state.value.secondary
        // Coupons are built for the current secondary tab and primary id, with market names taken
        // from the CMS translations.
        val coupons = events.buildSportSections(
            currentSecondaryTab,
            sportModel.markets,
            favoriteCompetitions,
            favoriteEvents,
            state.value.primary.id,
            cmsManager::getCmsMarketTranslations
        )
        val markets = buildMarkets(coupons, isFavoriteTabSelected = false)
        // Coupons and markets are passed on before updateCouponModels(null, null) runs.
        onCouponsLoaded(coupons, markets)
        updateCouponModels(null, null)
    }

    protected fun setState(state: State) {
        // Replaces the whole value and ignores the previous state.
        stateFlow.update { state }
    }

    protected fun refreshEvents(shouldClear: Boolean) {
        // Events become whatever list the subscriber returns after unsubscribing.
        events = eventSubscriber.unsubscribeEvents(events, shouldClear)
    }

    abstract fun unsubscribeEvents(shouldClear: Boolean = false)
}
