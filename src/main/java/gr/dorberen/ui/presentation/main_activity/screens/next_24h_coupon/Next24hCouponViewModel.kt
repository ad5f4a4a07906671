package gr.dorberen.ui.presentation.main_activity.screens.next_24h_coupon

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import timber.log.Timber
import unnamed.AppSettings
import unnamed.AssetsState
import unnamed.BaseNext24hCouponViewModel
import unnamed.BettingApi
import unnamed.ChipModel
import unnamed.CmsUseCase
import unnamed.ColorResolver
import unnamed.CouponModel
import unnamed.CouponUiStateHolder
import unnamed.DateFormatPattern
import unnamed.DateRules
import unnamed.EventChange
import unnamed.EventMapper
import unnamed.EventUiModel
import unnamed.FooterModel
import unnamed.FooterSessionModel
import unnamed.FooterStateHolder
import unnamed.LanguageSettings
import unnamed.LoadState
import unnamed.Market3
import unnamed.MenuRepository
import unnamed.NextDuration
import unnamed.SportsTranslationStore
import unnamed.StringRes
import unnamed.TimeRange
import unnamed.UserAccountProvider
import unnamed.convertDate
import unnamed.mapToCouponModelList
import unnamed.updateEventMarketNames
import unnamed.updateMarketNames

class Next24hCouponViewModel(
    baseEventUseCase: BettingApi,
    dateUseCase: DateRules,
    resources: AppSettings,
    languageUseCase: LanguageSettings,
    private val eventSubscriber: EventMapper,
    userAccountProvider: UserAccountProvider,
    appFooterManager: FooterStateHolder,
    azMenuModelManager: MenuRepository,
    cmsUseCase: CmsUseCase,
    assetsConfigurationManager: AssetsState,
    cmsManager: SportsTranslationStore
) : BaseNext24hCouponViewModel<CouponUiStateHolder>(
    baseEventUseCase = baseEventUseCase,
    dateUseCase = dateUseCase,
    androidResources = resources,
    languageUseCase = languageUseCase,
    azMenuModelManager = azMenuModelManager,
    eventSubscriber = eventSubscriber,
    cmsUseCase = cmsUseCase,
    assetsConfigurationManager = assetsConfigurationManager,
    cmsManager = cmsManager,
    initialContentState = CouponUiStateHolder()
) {

    private val _footerState = appFooterManager.footerModelState

    /**
     * Exposes the footer holder's state as is. Updates made through setExpandedSessionFooterData
     * appear here.
     */
    val footerFlow: StateFlow<FooterModel?> get() = _footerState

    init {
        val sportChips = createSportChips(
            sportsList = azMenuModelManager.getAssetsConfig().sportsMenu.sports,
            appResources = resources
        )

        val nextDurationChips = createTimeChips()

        val sortByChips = createMarketChips()

        updateState(
            contentState.value.copy(
                language = getCurrentLanguage(),

                nextDurations = nextDurationChips.toPersistentList(),
                selectedNextDuration = nextDurationChips[0].key,

                sportChips = sportChips.toPersistentList(),
                selectedSportChip = getSelectedSportChip(sportChips),

                sortByChips = sortByChips.toPersistentList(),
                selectedSortByChip = sortByChips[0]
            ))

        handleFooter(userAccountProvider, appFooterManager)

        observeEvent()
    }

    /**
     * Returns the class image URL from the assets configuration for classId.
     */
    fun getClassTranslation(classId: String): String {
        return assetsConfigurationManager.getClassImageUrl(classId)
    }

    fun onEvent(event: Next24hCouponEvent) {
        when (event) {
            is Next24hCouponEvent.FetchData -> {
                // With a sport id, fetchData's result decides whether to reload. Without one, the
                // market chip is cleared and a reload always follows, without a progress
                // indicator.
                val shouldFetch = if (event.selectedSportId != null) {
                    fetchData(event.selectedSportId)
                } else {
                    updateState(
                        contentState.value.copy(
                            selectedMarketChip = ChipModel()
                        )
                    )
                    true
                }
                if (shouldFetch) refresh()
            }

            is Next24hCouponEvent.OnSelectedNextDuration -> {
                // Choosing the current duration again does nothing. A real change clears the
                // market chip, since markets are rebuilt by the next load, and shows progress.
                if (contentState.value.selectedNextDuration != event.selectedNextDuration) {
                    updateState(
                        contentState.value.copy(
                            selectedNextDuration = event.selectedNextDuration,
                            selectedMarketChip = ChipModel()
                        )
                    )
                    refresh(true)
                }
            }

            is Next24hCouponEvent.OnSelectedSportChip -> fetchData(event.selectedSportChipId)

            is Next24hCouponEvent.OnSelectedSortByChip -> {
                if (contentState.value.selectedSortByChip.id != event.selectedSortByChipId) {
                    // An id not found among sortByChips selects an empty ChipModel instead of
                    // keeping the previous sort.
                    val selectedSortByChip =
                        contentState.value.sortByChips.firstOrNull { event.selectedSortByChipId == it.id }
                            ?: ChipModel()

                    updateState(
                        contentState.value.copy(
                            selectedSortByChip = selectedSortByChip,
                            selectedMarketChip = ChipModel()
                        )
                    )
                    refresh(true)
                }
            }

            is Next24hCouponEvent.OnSelectedMarketChip -> {
                if (contentState.value.selectedSortByChip != event.selectedMarketChip) {
                    // The market chip must be stored before filtering, because
                    // filterCouponsByMarket reads the stored selectedMarketChip to set each
                    // matching coupon's expanded value.
                    updateState(contentState.value.copy(selectedMarketChip = event.selectedMarketChip))
                    // Only one list is filled at a time: start-time sorting fills events and
                    // empties coupons, and any other sort id does the reverse. loadData follows
                    // the same rule.
                    val (eventsList, couponList) =
                        if (contentState.value.selectedSortByChip.id == SORT_BY_START_TIME) {
                            Pair(
                                showDurationChips(
                                    event.selectedMarketChip,
                                    contentState.value.events
                                ).toPersistentList(),
                                persistentListOf<CouponModel>()
                            )
                        } else {
                            Pair(
                                persistentListOf<EventUiModel>(),
                                filterCouponsByMarket(
                                    event.selectedMarketChip,
                                    contentState.value.coupons
                                ).toPersistentList()
                            )
                        }
                    updateState(
                        contentState.value.copy(
                            events = eventsList,
                            coupons = couponList
                        )
                    )
                }
            }

            is Next24hCouponEvent.UnsubscribeEvents -> unsubscribeEvents()
            Next24hCouponEvent.FetchAssetsConfig -> fetchAssetsConfiguration()
        }
    }

    /**
     * Reads state at call time, so callers must store their selection changes before calling this.
     */
    private fun refresh(showProgress: Boolean = false) {
        val state = contentState.value
        loadEvents(
            selectedNextDuration = state.selectedNextDuration,
            selectedSportChip = state.selectedSportChip,
            language = state.language,
            showLoading = showProgress
        )
    }

    private fun filterCouponsByMarket(
        selectedMarketChip: ChipModel,
        coupons: List<CouponModel>
    ): List<CouponModel> {
        // Coupons are changed in place (expanded and event market names) and the same instances
        // are returned. Coupons with null or empty marketChips, or without the selected market's
        // name, pass through untouched.
        return coupons.map { coupon ->
            if (coupon.marketChips != null && coupon.marketChips?.isNotEmpty() == true) {
                val containsMarket =
                    coupon.marketChips?.any { it.name == selectedMarketChip.name } ?: false
                if (containsMarket) {
                    coupon.expanded.value = contentState.value.selectedMarketChip
                    updateEventMarketNames(
                        events = coupon.events.value,
                        marketName = selectedMarketChip.name
                    ) { unTranslatedId ->
                        cmsManager.getCmsMarketTranslations(unTranslatedId)
                    }
                }
            }
            coupon
        }
    }

    private fun createTimeChips() = listOf(
        NextDuration(TimeRange.Next3hours, androidResources.getString(StringRes.next_3_hours)),
        NextDuration(TimeRange.Next6hours, androidResources.getString(StringRes.next_6_hours)),
        NextDuration(TimeRange.Next12hours, androidResources.getString(StringRes.next_12_hours)),
        NextDuration(TimeRange.Next24hours, androidResources.getString(StringRes.next_24_hours))
    )

    private fun createMarketChips(): List<ChipModel> {
        return listOf(
            ChipModel(
                id = SORT_BY_START_TIME,
                translatedName = androidResources.getString(StringRes.sort_by_start_time)
            ),
            ChipModel(
                id = SORT_BY_COMPETITION,
                translatedName = androidResources.getString(StringRes.sort_by_competition)
            )
        )
    }

    private fun handleFooter(
        userAccountProvider: UserAccountProvider,
        appFooterManager: FooterStateHolder
    ) {
        viewModelScope.launch {
            userAccountProvider.accountState
                .onEach { user ->
                    val footerData = appFooterManager.footerModelState.value?.licenseModel?.time
                    // When conversion yields null, an empty string is compared and stored.
                    val lastSessionData = user.lastSessionData.date.convertDate(
                        dateFormat = DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC_NO_Z,
                        newFormat = DateFormatPattern.DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN_SEC,
                        locale = contentState.value.language
                    ).orEmpty()

                    // The footer is pushed only when the displayed session time differs, so
                    // repeated account emissions with the same session do not reset it.
                    if (footerData != lastSessionData) {
                        // If no footer exists yet, a default FooterModel is set and this user's
                        // session data is not included.
                        val newFooter = appFooterManager.footerModelState.value?.copy(
                            licenseModel = FooterSessionModel(
                                user.lastSessionData.title,
                                lastSessionData,
                                user.lastSessionData.subtitle
                            )
                        ) ?: FooterModel()

                        appFooterManager.setExpandedSessionFooterData(newFooter)
                    }
                }.collect()
        }
    }

    private fun observeEvent() {
        viewModelScope.launch {
            eventSubscriber.updates
                .onEach { event ->
                    when (event) {
                        is EventChange.EventStarted -> {
                            Timber.tag("Next24hCouponViewModel")
                                .d("An event has started. Re-fetching data")
                            // Any started event triggers a full reload, because the set of
                            // upcoming events has changed.
                            loadEvents()
                        }

                        is EventChange.MarketsUpdated -> {
                            // Market names are refreshed only while the selected market chip has
                            // id "-11". Any other selection ignores MarketsUpdated.
                            if ("-11" == contentState.value.selectedMarketChip.id) {
                                if (contentState.value.selectedSortByChip.id == SORT_BY_START_TIME) {
                                    updateEventMarketNames(
                                        events = contentState.value.events,
                                        marketName = contentState.value.selectedMarketChip.name
                                    ) { unTranslatedId ->
                                        cmsManager.getCmsMarketTranslations(unTranslatedId)
                                    }
                                } else {
                                    updateMarketNames(
                                        coupons = contentState.value.coupons,
                                        marketName = contentState.value.selectedMarketChip.name
                                    ) { unTranslatedId ->
                                        cmsManager.getCmsMarketTranslations(unTranslatedId)
                                    }
                                }
                            }
                        }

                        else -> Unit
                    }
                }.collect()
        }
    }

    override fun loadData(
        events: List<EventUiModel>,
        markets: List<Market3>,
        loadingState: LoadState
    ) {
        val marketsList = ColorResolver.toMarketChips(markets)

        // Market chips are rebuilt from markets on every load, and the selection is picked from
        // this new list.
        val market = getSelectedMarketChip(marketsList)

        val (eventsList, couponList) =
            if (contentState.value.selectedSortByChip.id == SORT_BY_START_TIME) {
                Pair(
                    events.sortedWith(eventComparator()).toPersistentList(),
                    persistentListOf<CouponModel>()
                )
            } else {
                Pair(
                    persistentListOf<EventUiModel>(),
                    events.mapToCouponModelList(
                        selectedMarketChip = market,
                        markets = markets,
                        sortByLocalisationName = { sortBy ->
                            cmsManager.getCmsMarketTranslations(sortBy)
                        },
                        selectedSportId = contentState.value.selectedSportChip.id
                    ).sortedWith(primaryComparator()).toPersistentList()
                )
            }

        // Replaces both lists at once, so the list for the inactive sort mode is always empty
        // after a load.
        updateState(
            contentState.value.copy(
                loadingState = loadingState,
                marketChips = marketsList.toPersistentList(),
                selectedMarketChip = market,
                events = eventsList,
                coupons = couponList
            )
        )
    }

    /**
     * Clears the market chips and the selection so chips from the previous load are not shown
     * while loading.
     */
    override fun showLoading(loadingState: LoadState) {
        updateState(
            contentState.value.copy(
                loadingState = loadingState,
                marketChips = persistentListOf(),
                selectedMarketChip = ChipModel()
            )
        )
    }

    /**
     * The market chip is reset so the next loadData picks it from the new sport's markets.
     */
    override fun onSportChipSelect(selectedSportChip: ChipModel) {
        updateState(
            contentState.value.copy(
                selectedSportChip = selectedSportChip,
                selectedMarketChip = ChipModel()
            )
        )
    }

    /**
     * These ids are both sort chip ids and the mode switch checked against selectedSortByChip.id.
     */
    companion object {
        private const val SORT_BY_START_TIME = "StartTime"
        private const val SORT_BY_COMPETITION = "Competition"
    }
}
