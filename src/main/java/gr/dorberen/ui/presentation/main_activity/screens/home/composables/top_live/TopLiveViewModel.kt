/*
 * Backs the home screen's top live section by keeping a TopLiveUiState that every handler replaces
 * with a modified copy of state.value through setState. The base view model drives loading and
 * calls back into the overrides here. Those overrides store sport chips, market chips, coupons and
 * a flat list of events taken from the coupons. User actions come in through handleEvent. A sport
 * chip selection also restarts a coroutine that reloads live events on a fixed interval until
 * stopPolling cancels it.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.top_live

import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AppSettings
import unnamed.AzMenuModelManager
import unnamed.BaseLiveViewModel
import unnamed.BettingApi
import unnamed.ChipModel
import unnamed.CouponModel
import unnamed.CoroutineDispatchers
import unnamed.DrillDownUseCaseNamed
import unnamed.EventMapper
import unnamed.EventUiModel
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.SportModel
import unnamed.SportsTranslationStore
import unnamed.TopLiveUiState

class TopLiveViewModel(
    drillDownNodesUseCase: DrillDownUseCaseNamed,
    baseEventUseCase: BettingApi,
    languageUseCase: LanguageSettings,
    eventSubscriber: EventMapper,
    resources: AppSettings,
    azMenuModelManager: AzMenuModelManager,
    dispatcherProvider: CoroutineDispatchers,
    cmsManager: SportsTranslationStore
) : BaseLiveViewModel<TopLiveUiState>(
    baseEventUseCase,
    resources,
    drillDownNodesUseCase,
    languageUseCase,
    azMenuModelManager,
    cmsManager,
    dispatcherProvider,
    eventSubscriber,
    TopLiveUiState()
) {

    companion object
    /**
     * Holds the single active polling loop, or null when none runs; startPolling cancels any
     * previous job before replacing it.
     */
    private var pollingJob: Job? = null

    init {
        setState(state.value.copy(language = languageCode))
    }

    override suspend fun loadSportData() {
        // Requests live events only for the currently selected sport chip's id.
        executeLiveEventCallForSingleSportId(listOf(state.value.selectedSportChip.id), 7, true)
    }

    override fun onSportModelLoaded(
        sportModel: SportModel,
        shouldKeepOriginalShowTournamentName: Boolean,
        marketsIncludedList: List<String>,
        marketsExcludedList: List<String>
    ) {
        applySportModel(
            sportModel = sportModel,
            shouldKeepOriginalShowTournamentName = shouldKeepOriginalShowTournamentName,
            marketsIncludedList = marketsIncludedList,
            marketsExcludedList = marketsExcludedList
        )
    }

    /**
     * Left empty, so sportChips changes only through setMarketChips.
     */
    override suspend fun loadSportChips() {
    }

    override fun unsubscribeEvents(shouldClear: Boolean) {
        // This cancels the base class's job, not pollingJob, so an active polling loop keeps
        // running until stopPolling is called.
        this.refreshEvents(shouldClear)
        job?.cancel()
    }

    override fun updateCouponModels(couponModel: CouponModel?, eventModel: EventUiModel?) {
        // do nothing
    }

    override fun onCouponsLoaded(coupons: List<CouponModel>, markets: List<ChipModel>) {
        val selectedMarket = state.value.selectedMarketChip
        // This local shadows the state property; both reads in this method see the same snapshot.
        val state = state.value
        val couponsList = coupons.toPersistentList()
        // Besides flattening, this sets showTournamentName to true on each event model inside the
        // coupons, so the coupon lists see the change too.
        val eventsList = coupons.flatMap { couponModel ->
            couponModel.events.value.map { eventUiModel ->
                eventUiModel.showTournamentName.value = true
                eventUiModel
            }
        }.toPersistentList()

        setState(
            state.copy(
                coupons = couponsList,
                selectedMarketChip = (if (selectedMarket.id.isNotEmpty()) selectedMarket else null)
                    ?: (markets.firstOrNull() ?: ChipModel()),
                markets = markets.toPersistentList(),
                events = eventsList
            )
        )
    }

    override fun setSelectedSportChip(chip: ChipModel) {
        setState(state.value.copy(selectedSportChip = chip))
    }

    override fun setLoadingState(loadingState: LoadingState) {
        setState(state.value.copy(loadingState = loadingState))
    }


    override fun setSelectedMarketChip(selectedMarketChip: ChipModel) {
        setState(state.value.copy(selectedMarketChip = selectedMarketChip))
    }

    override fun onChipSelectionChanged(
        isDifferentChip: Boolean,
        selectedSportChip: ChipModel,
        selectedMarketChip: ChipModel
    ) {
        // When the chip is unchanged, the state is left as it is.
        if (isDifferentChip) {
            setState(
                state.value.copy(
                    selectedSportChip = selectedSportChip,
                    selectedMarketChip = selectedMarketChip
                )
            )
        }
    }

    override fun setMarketChips(chips: ImmutableList<ChipModel>) {
        // The base hands the live sports' chips here; the section's chip row reads them as sportChips.
        setState(state.value.copy(sportChips = chips))
    }

    override fun setSportLevelMarkets(
        selectedMarketChipName: String,
        markets: List<ChipModel>,
        coupons: List<CouponModel>,
        sportName: String?,
    ) {
        val state = state.value
        val couponsList = coupons.toPersistentList()
        // Unlike onCouponsLoaded, this leaves showTournamentName and the selected market chip
        // untouched.
        val eventsList = coupons.flatMap { it.events.value }.toPersistentList()
        setState(
            state.copy(
                coupons = couponsList,
                markets = markets.toPersistentList(),
                events = eventsList
            )
        )
    }

    fun handleEvent(event: TopLiveAction) {
        when (event) {
            is TopLiveAction.OnSelectedSportChip -> {
                // Selecting a sport chip also restarts polling, while selecting a market chip does
                // not.
                selectMarketChip(chipId = event.chipId)
                startPolling()
            }

            is TopLiveAction.OnSelectedMarketChip -> {
                updateSportLevelMarketChip(
                    event.selectedChip,
                    event.sport
                )
            }
        }
    }
    fun startPolling(pollingInterval: Long = 30_000L) {
        Timber.i("Started polling")
        pollingJob?.cancel()
        // The loop waits before each reload, so with the default interval the first reload comes
        // 30 seconds after the start. The loop runs until it is cancelled or viewModelScope ends.
        pollingJob = viewModelScope.launch {
            while (isActive) {
                delay(pollingInterval)
                Timber.i("Fetching data from polling")
                reloadLiveEvents()
            }
        }
    }

    fun stopPolling() {
        Timber.i("Stopped polling")
        pollingJob?.cancel()
        // Clearing the reference lets the null check in startPolling skip cancelling a finished
        // job.
        pollingJob = null
    }
}
