/*
 * Drives a coupon screen that lists events for a chosen time range, sport and sort mode, keeping
 * everything in one state object in mState that is replaced through updateState. The constructor
 * builds the chip lists and picks their defaults. After that, onEvent turns UI actions into state
 * changes and, where needed, a refetch through refresh and the base fetchData. Loaded data comes
 * back through the onEventsLoaded override, which lays it out one of two ways. Start-time sorting
 * gives a flat, sorted event list, and any other sort gives coupon sections. Two long-lived
 * collectors in viewModelScope keep the footer's last-session data in step with the user account,
 * and react to live event changes by refetching or renaming markets.
 */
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
import unnamed.CouponModel
import unnamed.CouponUiStateHolder
import unnamed.DateFormatPattern
import unnamed.DateRules
import unnamed.EventChange2
import unnamed.EventMapper
import unnamed.EventUiModel
import unnamed.FooterModel
import unnamed.FooterSessionModel
import unnamed.FooterStateHolder
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.Market
import unnamed.MenuRepository
import unnamed.NextDuration
import unnamed.SportsTranslationStore
import unnamed.R
import unnamed.TimeRange
import unnamed.UserAccountProvider
import unnamed.convertDateFormat
import unnamed.buildSportSections
import unnamed.toMarketChips
import unnamed.updateEventMarketNames
import unnamed.updateMarketNames

/**
 * Only eventSubscriber is kept as a property here. The footer and user account dependencies are
 * used only while constructing, and everything else goes to the base class.
 */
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
    resources = resources,
    languageUseCase = languageUseCase,
    azMenuModelManager = azMenuModelManager,
    eventSubscriber = eventSubscriber,
    cmsUseCase = cmsUseCase,
    assetsConfigurationManager = assetsConfigurationManager,
    cmsManager = cmsManager,
    initialState = CouponUiStateHolder()
) {

    /**
     * footerFlow hands out the footer holder's own footerModelState as a read-only StateFlow, so
     * footers set through that holder in handleFooter show up here.
     */
    private val _footerState = appFooterManager.footerModelState

    val footerFlow: StateFlow<FooterModel?> get() = _footerState

    /**
     * Language must be in state before handleFooter starts, because the login-time conversion
     * reads mState.value.language as its locale.
     */
    init {
        val sportChips = createSportChips(
            betLockEnabled = azMenuModelManager.assetsConfig.betLockConfig.isEnabled,
            resources = resources
        )

        val nextDurationChips = createTimeChips()

        val sortByChips = createMarketChips()

        // Both chip lists are fixed literals with four and two entries, so index 0 exists. The
        // defaults are the three-hour range and start-time sorting.
        updateState(
            mState.value.copy(
                language = getLanguage(),

                nextDurations = nextDurationChips.toPersistentList(),
                selectedNextDuration = nextDurationChips[0].key,

                sportChips = sportChips.toPersistentList(),
                selectedSportChip = getChipAt(sportChips),

                sortByChips = sortByChips.toPersistentList(),
                selectedSortByChip = sortByChips[0]
            ))

        handleFooter(userAccountProvider, appFooterManager)

        observeEvent()
    }

    /**
     * Returns the menu manager's class image URL for classId, or an empty string when it has none.
     */
    fun getClassTranslation(classId: String): String {
        return getAzMenuModelManager().getClassImageUrl(classId).orEmpty()
    }

    fun onEvent(event: Next24hCouponEvent) {
        when (event) {
            is Next24hCouponEvent.FetchData -> {
                // When a sport id is given, selectSportChip's Boolean result decides whether to
                // fetch. Without one, the market selection is cleared and a fetch always follows.
                val shouldFetch = if (event.selectedSportId != null) {
                    selectSportChip(event.selectedSportId)
                } else {
                    updateState(
                        mState.value.copy(
                            selectedMarketChip = ChipModel()
                        )
                    )
                    true
                }
                // refresh() here runs with showProgress false, so this fetch does not request the
                // loading indicator.
                if (shouldFetch) refresh()
            }

            is Next24hCouponEvent.OnSelectedNextDuration -> {
                // Nothing happens when the same duration is picked again. A new duration clears
                // the market chip, because market chips are rebuilt from the new result, and then
                // refetches with loading shown.
                if (mState.value.selectedNextDuration != event.selectedNextDuration) {
                    updateState(
                        mState.value.copy(
                            selectedNextDuration = event.selectedNextDuration,
                            selectedMarketChip = ChipModel()
                        )
                    )
                    refresh(true)
                }
            }

            is Next24hCouponEvent.OnSelectedSportChip -> selectSportChip(event.selectedSportChipId)

            is Next24hCouponEvent.OnSelectedSortByChip -> {
                if (mState.value.selectedSortByChip.id != event.selectedSortByChipId) {
                    // An id matching no sort chip falls back to an empty ChipModel, which
                    // onEventsLoaded then treats as non-start-time sorting.
                    val selectedSortByChip =
                        mState.value.sortByChips.firstOrNull { event.selectedSortByChipId == it.id }
                            ?: ChipModel()

                    updateState(
                        mState.value.copy(
                            selectedSortByChip = selectedSortByChip,
                            selectedMarketChip = ChipModel()
                        )
                    )
                    refresh(true)
                }
            }

            is Next24hCouponEvent.OnSelectedMarketChip -> {
                // Changing the market does not refetch; it relabels the data already loaded. The
                // state is updated first, because the branches below and filterCouponsByMarket
                // read the new selection from mState.
                if (mState.value.selectedMarketChip != event.selectedMarketChip) {
                    updateState(mState.value.copy(selectedMarketChip = event.selectedMarketChip))
                    // Only one layout is kept at a time. With start-time sorting the events are
                    // relabeled and coupons emptied; otherwise events are emptied and coupons
                    // filtered.
                    val (eventsList, couponList) =
                        if (mState.value.selectedSortByChip.id == SORT_BY_START_TIME) {
                            Pair(
                                attachMarketTranslations(
                                    event.selectedMarketChip,
                                    mState.value.events
                                ).toPersistentList(),
                                persistentListOf<CouponModel>()
                            )
                        } else {
                            Pair(
                                persistentListOf<EventUiModel>(),
                                filterCouponsByMarket(
                                    event.selectedMarketChip,
                                    mState.value.coupons
                                ).toPersistentList()
                            )
                        }
                    updateState(
                        mState.value.copy(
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
     * Reads the state at call time, so callers must call updateState before refresh for the new
     * duration or sport to be fetched.
     */
    private fun refresh(showProgress: Boolean = false) {
        val state = mState.value
        fetchData(
            nextDuration = state.selectedNextDuration,
            sportChip = state.selectedSportChip,
            language = state.language,
            showLoading = showProgress
        )
    }

    private fun filterCouponsByMarket(
        selectedMarketChip: ChipModel,
        coupons: List<CouponModel>
    ): List<CouponModel> {
        // Returns the same coupon objects, changed in place. Coupons with null or empty
        // marketChips, or none whose name matches the selected chip's name, pass through
        // untouched. Matching is by name, not by id.
        return coupons.map { coupon ->
            if (coupon.marketChips != null && coupon.marketChips?.isNotEmpty() == true) {
                val containsMarket =
                    coupon.marketChips?.any { it.name == selectedMarketChip.name } ?: false
                if (containsMarket) {
                    // Uses the state's selected chip rather than the argument. The two are equal
                    // only because onEvent stores the selection before calling this.
                    coupon.selectedMarketChip.value = mState.value.selectedMarketChip
                    coupon.events.value.updateEventMarketNames(
                        marketName = selectedMarketChip.name
                    ) { unTranslatedId ->
                        getCmsManager().getCmsMarketTranslations(unTranslatedId)
                    }
                }
            }
            coupon
        }
    }

    /**
     * List order sets the chip order on screen and makes Next3hours the default at index 0.
     */
    private fun createTimeChips() = listOf(
        NextDuration(TimeRange.Next3hours, getResources().getString(R.string.next_3_hours)),
        NextDuration(TimeRange.Next6hours, getResources().getString(R.string.next_6_hours)),
        NextDuration(TimeRange.Next12hours, getResources().getString(R.string.next_12_hours)),
        NextDuration(TimeRange.Next24hours, getResources().getString(R.string.next_24_hours))
    )

    /**
     * The ids are the constants that onEventsLoaded and onEvent compare against to choose between
     * the event list and the coupon layout.
     */
    private fun createMarketChips(): List<ChipModel> {
        return listOf(
            ChipModel(
                id = SORT_BY_START_TIME,
                name = getResources().getString(R.string.sort_by_start_time)
            ),
            ChipModel(
                id = SORT_BY_COMPETITION,
                name = getResources().getString(R.string.sort_by_competition)
            )
        )
    }

    private fun handleFooter(
        userAccountProvider: UserAccountProvider,
        appFooterManager: FooterStateHolder
    ) {
        // Collects for the whole life of viewModelScope, rewriting the footer on each account
        // emission whose login time differs.
        viewModelScope.launch {
            userAccountProvider.userAccountFlow
                .onEach { user ->
                    val footerData = appFooterManager.footerModelState.value?.footerSessionModel?.date
                    // Converts the login time from the year-month-day T time pattern to a
                    // day-month-year time display. A null result becomes an empty string, which is
                    // then compared with the footer date as is.
                    val lastSessionData = user.lastSessionData.loginTime.convertDateFormat(
                        fromDateFormat = DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC_NO_Z,
                        toDateFormat = DateFormatPattern.DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN_SEC,
                        locale = mState.value.language
                    ).orEmpty()

                    // Writing only on a difference avoids replacing the footer with identical
                    // session data on every account emission.
                    if (footerData != lastSessionData) {
                        // If no footer exists yet, a default FooterModel holds this user's
                        // session data.
                        val newFooter = (appFooterManager.footerModelState.value ?: FooterModel()).copy(
                            footerSessionModel = FooterSessionModel(
                                user.lastSessionData.sessionId,
                                lastSessionData,
                                user.lastSessionData.sessionTime
                            )
                        )

                        appFooterManager.setFooterModel(newFooter)
                    }
                }.collect()
        }
    }

    private fun observeEvent() {
        viewModelScope.launch {
            // Started events trigger the base fetchData with no arguments, not refresh.
            // MarketsChanged acts only when the selected market chip's id is "-11".
            eventSubscriber.updates
                .onEach { event ->
                    when (event) {
                        is EventChange2.Started -> {
                            Timber.tag("Next24hCouponViewModel")
                                .d("An event has started. Re-fetching data")
                            fetchData()
                        }

                        is EventChange2.MarketsChanged -> {
                            if ("-11" == mState.value.selectedMarketChip.id) {
                                if (mState.value.selectedSortByChip.id == SORT_BY_START_TIME) {
                                    // No updateState follows. The market names are rewritten on
                                    // the lists already held in state, with the name and
                                    // translation lookup matching the current sort mode.
                                    mState.value.events.updateEventMarketNames(
                                        marketName = mState.value.selectedMarketChip.name
                                    ) { unTranslatedId ->
                                        getCmsManager().getCmsMarketTranslations(unTranslatedId)
                                    }
                                } else {
                                    mState.value.coupons.updateMarketNames(
                                        marketName = mState.value.selectedMarketChip.name
                                    ) { unTranslatedId ->
                                        getCmsManager().getCmsMarketTranslations(unTranslatedId)
                                    }
                                }
                            }
                        }

                        else -> Unit
                    }
                }.collect()
        }
    }

    /**
     * Market chips are rebuilt from the loaded markets, and resolveSelectedMarketChip picks the
     * selection from them. For example, with start-time sorting, events are sorted by
     * createEventComparator and coupons stay empty.
     */
    override fun onEventsLoaded(
        events: List<EventUiModel>,
        markets: List<Market>,
        loadingState: LoadingState
    ) {
        val marketsList = markets.toMarketChips()

        val market = resolveSelectedMarketChip(marketsList)

        val (eventsList, couponList) =
            if (mState.value.selectedSortByChip.id == SORT_BY_START_TIME) {
                Pair(
                    events.sortedWith(createEventComparator()).toPersistentList(),
                    persistentListOf<CouponModel>()
                )
            } else {
                // The competition layout groups events into sport sections for the selected market
                // and sport, using CMS translations for market names. It then orders the sections
                // with createPrimaryComparator.
                Pair(
                    persistentListOf<EventUiModel>(),
                    events.buildSportSections(
                        selectedMarketChip = market,
                        markets = markets,
                        getCmsMarketName = { sortBy ->
                            getCmsManager().getCmsMarketTranslations(sortBy)
                        },
                        sportId = mState.value.selectedSportChip.id
                    ).sortedWith(createPrimaryComparator()).toPersistentList()
                )
            }

        updateState(
            mState.value.copy(
                loadingState = loadingState,
                marketChips = marketsList.toPersistentList(),
                selectedMarketChip = market,
                events = eventsList,
                coupons = couponList
            )
        )
    }

    /**
     * Any loading-state change without data drops the market chips and selection, so stale markets
     * from an earlier result are never shown.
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
     * A new sport resets the market chip, because markets differ per sport and the old selection
     * may not exist in the new result.
     */
    override fun onSportChipSelected(selectedSportChip: ChipModel) {
        updateState(
            mState.value.copy(
                selectedSportChip = selectedSportChip,
                selectedMarketChip = ChipModel()
            )
        )
    }

    companion object {
        /**
         * Only an exact match with SORT_BY_START_TIME selects the flat event list; every other
         * sort id takes the coupon-section path.
         */
        private const val SORT_BY_START_TIME = "StartTime"
        private const val SORT_BY_COMPETITION = "Competition"
    }
}
