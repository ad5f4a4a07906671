/*
 * Holds the coupon's HomeNext24hCouponUiState and turns CouponEvents from the composable into
 * state updates and into fetches inherited from BaseNext24hCouponViewModel. On creation it stores
 * the current language and starts listening to eventSubscriber updates, fetching again when an
 * event starts. The base class reports back through the three overridden callbacks. A
 * loading-state change clears the market chips, loaded events bring their market chips and the
 * chosen market chip, and a sport selection resets the market chip. Each change goes through
 * updateState with a copy of mState.value, so every step builds on the latest state.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.next_24h_coupon

import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AppSettings
import unnamed.AssetsState
import unnamed.BaseNext24hCouponViewModel
import unnamed.BettingApi
import unnamed.ChipModel
import unnamed.CmsUseCase
import unnamed.DateRules
import unnamed.EventChange2
import unnamed.EventMapper
import unnamed.EventUiModel
import unnamed.HomeNext24hCouponUiState
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.Market
import unnamed.MenuRepository
import unnamed.SportsTranslationStore
import unnamed.toMarketChips
import unnamed.updateEventMarketNames

/**
 * All constructor arguments go to the base class, and only eventSubscriber is also kept here, for
 * observeEvent.
 */
class HomeNext24hCouponViewModel(
    baseEventUseCase: BettingApi,
    dateUseCase: DateRules,
    resources: AppSettings,
    languageUseCase: LanguageSettings,
    private val eventSubscriber: EventMapper,
    azMenuModelManager: MenuRepository,
    cmsUseCase: CmsUseCase,
    assetsConfigurationManager: AssetsState,
    cmsManager: SportsTranslationStore
) : BaseNext24hCouponViewModel<HomeNext24hCouponUiState>(
    baseEventUseCase = baseEventUseCase,
    dateUseCase = dateUseCase,
    resources = resources,
    languageUseCase = languageUseCase,
    azMenuModelManager = azMenuModelManager,
    eventSubscriber = eventSubscriber,
    cmsUseCase = cmsUseCase,
    assetsConfigurationManager = assetsConfigurationManager,
    cmsManager = cmsManager,
    initialState = HomeNext24hCouponUiState()
) {

    init {
        // The language is stored before anything else because FetchData later reads it from state.
        updateState(mState.value.copy(language = getLanguage()))
        observeEvent()
    }

    /**
     * The selected market chip is worked out again from the new chip list, so it can change
     * whenever the markets change.
     */
    override fun onEventsLoaded(events: List<EventUiModel>, markets: List<Market>, loadingState: LoadingState) {
        val marketChips = markets.toMarketChips()
        val selectedMarketChip = resolveSelectedMarketChip(marketChips)

        updateState(
            mState.value.copy(
                loadingState = loadingState,
                marketChips = marketChips.toPersistentList(),
                selectedMarketChip = selectedMarketChip,
                events = events
            )
        )
    }

    /**
     * The market chips and the market selection are cleared here, so chips from an earlier load
     * are not kept alongside the new loading state.
     */
    override fun onLoadingStateChanged(loadingState: LoadingState) {
        updateState(
            mState.value.copy(
                loadingState = loadingState,
                marketChips = persistentListOf(),
                selectedMarketChip = ChipModel()
            )
        )
    }

    /**
     * Resetting the market chip to an empty ChipModel keeps the previous sport's market choice
     * from carrying over.
     */
    override fun onSportChipSelected(selectedSportChip: ChipModel) {
        updateState(
            mState.value.copy(
                selectedSportChip = selectedSportChip,
                selectedMarketChip = ChipModel()
            )
        )
    }

    private fun observeEvent() {

        // The collection runs in viewModelScope, so listening stops when the view model is
        // cleared.
        viewModelScope.launch {
            eventSubscriber.updates.onEach { event ->

                when (event) {

                    is EventChange2.Started -> {
                        Timber.tag("HomeNext24hCouponViewModel").d("An event has started. Re-fetching data")
                        // Only the limit is passed here, and sport and language are left to
                        // fetchData's own defaults.
                        fetchData(limit = 7)
                    }

                    is EventChange2.MarketsChanged -> {
                        // Market names are refreshed only when the selected market chip has this
                        // exact id, and market changes for other chips are ignored here.
                        if ("-11" == mState.value.selectedMarketChip.id) {
                            mState.value.events.updateEventMarketNames(
                                marketName = mState.value.selectedMarketChip.name,
                                getCmsMarketName = getCmsManager()::getCmsMarketTranslations,
                            )
                        }
                    }

                    else -> Unit
                }
            }.collect()
        }
    }

    fun onEvent(event: CouponEvent) {
        when (event) {
            is CouponEvent.FetchData -> {
                // This snapshot is taken before the update below. Only its language is read, and
                // that update does not change the language.
                val currentState = mState.value
                val sportChips = createSportChips(
                    betLockEnabled = getAzMenuModelManager().assetsConfig.betLockConfig.isEnabled,
                    resources = getResources()
                )
                val firstChip = getChipAt(sportChips)
                // Keep the current sport chip unless none has been selected yet
                val selectedChip = (if (mState.value.selectedSportChip.id.isEmpty()) firstChip else null)
                    ?: mState.value.selectedSportChip

                // The market selection is cleared on every fetch, even when the sport chip stays
                // the same.
                updateState(
                    mState.value.copy(
                        sportChips = sportChips.toPersistentList(),
                        selectedSportChip = selectedChip,
                        selectedMarketChip = ChipModel(),
                    )
                )
                fetchData(
                    sportChip = selectedChip,
                    language = currentState.language,
                    limit = 7
                )
            }

            is CouponEvent.OnSelectedSportChip -> {
                selectSportChip(event.selectedSportChipId, 7)
            }

            is CouponEvent.OnSelectedMarketChip -> {
                onMarketChipSelected(event.selectedMarketChip)
            }

            is CouponEvent.UnsubscribeEvents -> {
                unsubscribeEvents()
            }

            CouponEvent.FetchAssetsConfig -> fetchAssetsConfiguration()
        }
    }

    private fun onMarketChipSelected(selectedMarketChip: ChipModel) {
        // Choosing a chip equal to the one already selected does nothing, so the translation work
        // is not repeated.
        if (mState.value.selectedMarketChip == selectedMarketChip) return

        // The events are rebuilt with translations for the new market in the same update as the
        // selection, so the two never disagree in state.
        updateState(
            mState.value.copy(
                selectedMarketChip = selectedMarketChip,
                events = attachMarketTranslations(selectedMarketChip, mState.value.events)
            )
        )
    }
}
