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
import unnamed.EventChange
import unnamed.EventMapper
import unnamed.EventUiModel
import unnamed.HomeNext24hCouponUiState
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.Market
import unnamed.MenuRepository
import unnamed.SportsTranslationStore
import unnamed.createSportChipsFrom
import unnamed.updateEventMarketNames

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
        // Language is stored once at creation; FetchData later passes it to fetchEvents as
        // currentLanguageId.
        updateState(state.value.copy(language = getLanguage()))
        observeEvent()
    }

    override fun onEventsLoaded(events: List<EventUiModel>, markets: List<Market>, loadingState: LoadingState) {
        val marketChips = markets.createSportChipsFrom()
        val selectedMarketChip = marketChips.resolveSelectedMarketChip()

        updateState(
            state.value.copy(
                loadingState = loadingState,
                marketChips = marketChips.toPersistentList(),
                selectedMarketChip = selectedMarketChip,
                events = events
            )
        )
    }

    /**
     * Clears market chips and the selected market chip on every loading change, so chips from the
     * previous sport never show alongside the new state.
     */
    override fun onLoadingStateChanged(loadingState: LoadingState) {
        updateState(
            state.value.copy(
                loadingState = loadingState,
                marketChips = persistentListOf(),
                selectedMarketChip = ChipModel()
            )
        )
    }

    /**
     * A new sport invalidates the market choice, so it is reset to an empty ChipModel.
     */
    override fun onSportChipSelected(selectedSportChip: ChipModel) {
        updateState(
            state.value.copy(
                selectedSportChip = selectedSportChip,
                selectedMarketChip = ChipModel()
            )
        )
    }

    private fun observeEvent() {

        // Collection lives as long as viewModelScope and stops when the ViewModel is cleared.
        viewModelScope.launch {
            eventSubscriber.getUpdates().onEach { event ->

                when (event) {

                    is EventChange.Refresh -> {
                        Timber.tag("HomeNext24hCouponViewModel").d("An event has started. Re-fetching data")
                        // Same page size (7) as FetchData and sport chip selection; change all
                        // three together.
                        fetchEvents(maxVisibleItems = 7)
                    }

                    is EventChange.Update -> {
                        // Market names are rewritten from the CMS market translations only while
                        // the selected market chip has id "-11"; other updates are ignored here.
                        if ("-11" == state.value.selectedMarketChip.id) {
                            updateEventMarketNames(
                                events = state.value.events,
                                marketName = state.value.selectedMarketChip.name,
                                translationProvider = cmsManager::getCmsMarketTranslations,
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
                // Snapshot taken before updateState so fetchEvents gets the previous
                // lastSelectedSportChip and language, not the values written below.
                val currentState = state.value
                val sportChips = createSportChips(
                    assetsConfigurationManager.assetsConfiguration.homeConfiguration.next24hSports,
                    azMenuSports
                )
                val firstChip = sportChips.getChipAt()
                // Keep the current sport chip unless none has been selected yet
                val selectedChip = (if (state.value.selectedSportChip.id.isEmpty()) firstChip else null)
                    ?: state.value.selectedSportChip

                updateState(
                    state.value.copy(
                        sportChips = sportChips.toPersistentList(),
                        selectedSportChip = selectedChip,
                        selectedMarketChip = ChipModel(),
                    )
                )
                // Market chip was just reset to an empty ChipModel; onEventsLoaded picks a new one
                // from the fetched markets.
                fetchEvents(
                    currentSelectedSportChip = currentState.lastSelectedSportChip,
                    newSelectedSportChip = selectedChip,
                    currentLanguageId = currentState.language,
                    maxVisibleItems = 7
                )
            }

            is CouponEvent.OnSelectedSportChip -> {
                selectSportChip(event.selectedSportChipId, 7)
            }

            is CouponEvent.OnSelectedMarketChip -> {
                onMarketChipSelected(event.selectedMarketChip)
            }

            is CouponEvent.UnsubscribeEvents -> {
                reloadEvents()
            }

            CouponEvent.FetchAssetsConfig -> fetchAssetsConfiguration()
        }
    }

    private fun onMarketChipSelected(selectedMarketChip: ChipModel) {
        // Re-selecting the current chip returns early, so events are not translated again.
        if (state.value.selectedMarketChip == selectedMarketChip) return

        updateState(
            state.value.copy(
                selectedMarketChip = selectedMarketChip,
                events = attachMarketTranslations(selectedMarketChip, state.value.events)
            )
        )
    }
}
