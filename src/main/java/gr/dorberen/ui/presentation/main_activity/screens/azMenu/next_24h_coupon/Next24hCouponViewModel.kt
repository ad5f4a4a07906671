/*
 * Drives the screen that lists coupons starting within a chosen time window, with filters for
 * sport, time period, sort order and market. The constructor's init seeds the filter chips and
 * their defaults into the UI state, then starts a footer sync that runs for the life of
 * viewModelScope. Loading callbacks from BaseCouponsViewModel fill the state, and onEvent turns
 * user actions into state updates and reloads. The sort chip decides which list is filled:
 * "StartTime" fills couponsSinglePlay, any other id fills couponsDoublePlay, and the other list is
 * left empty.
 */
package gr.dorberen.ui.presentation.main_activity.screens.azMenu.next_24h_coupon

import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AppFooterManager
import unnamed.AzMenuModelManager
import unnamed.BaseCouponsViewModel
import unnamed.BaseEventUseCase
import unnamed.ChipModel
import unnamed.CouponModel
import unnamed.DateFormat
import unnamed.DateUseCase
import unnamed.FooterState
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.Next24hCouponUiState
import unnamed.ParticipantInfo
import unnamed.R
import unnamed.ResourceProvider
import unnamed.SportModel
import unnamed.TimePeriod
import unnamed.TimePeriodOption
import unnamed.UserAccountProvider
import unnamed.applySelectedMarket
import unnamed.formatDate
import unnamed.toChips
import unnamed.toCoupons
import java.util.Comparator

class Next24hCouponViewModel(
    baseEventUseCase: BaseEventUseCase,
    dateUseCase: DateUseCase,
    resources: ResourceProvider,
    languageUseCase: LanguageSettings,
    userAccountProvider: UserAccountProvider,
    appFooterManager: AppFooterManager,
    azMenuModelManager: AzMenuModelManager
) : BaseCouponsViewModel<Next24hCouponUiState>(
    baseEventUseCase = baseEventUseCase,
    dateUseCase = dateUseCase,
    stringsSource = resources,
    languageUseCase = languageUseCase,
    azMenuModelManager = azMenuModelManager,
    initialUiState = Next24hCouponUiState()
) {

    /**
     * Exposes the footer manager's state to the UI as is; handleFooter writes to the same manager,
     * so changes made there show up here.
     */
    val footerState = appFooterManager.footerState

    init {
        val sportChips = buildSportChips()
        val timeFilters = buildTimeFilterOptions()
        // The order of each list matters, because the defaults below take the first entry:
        // Next3hours for the time period and the start-time chip for sorting.
        val sortChips = buildSortChips()

        updateState(
            current = uiState.value.copy(
                language = currentLanguage(),
                timeFilterOptions = timeFilters.toPersistentList(),
                selectedTimePeriod = timeFilters.first().key,
                sportChips = sportChips.toPersistentList(),
                selectedSportChip = selectDefaultChip(sportChips),
                sortOptionChips = sortChips.toPersistentList(),
                selectedSortOptionChip = sortChips.first()
            )
        )
        // Called after updateState so that the date formatting in handleFooter reads the language
        // set just above.
        handleFooter(userAccountProvider, appFooterManager)
    }

    /**
     * Any loading change drops the market chips and the market selection, so chips from a previous
     * sport never stay visible during a reload.
     */
    override fun onLoadingStateChanged(state: LoadingState, loading: Boolean) {
        updateState(
            current = uiState.value.copy(
                type = state,
                loading = loading,
                marketChips = persistentListOf(),
                selectedMarketChip = ChipModel()
            )
        )
    }

    override fun onSportModelLoaded(model: SportModel, state: LoadingState) {
        val marketChips = toChips(model.markets)
        val defaultMarketChip = selectInitialMarketChip(marketChips)

        // The literal must match SORT_BY_START_TIME. With the competition chip selected, coupons
        // come from toCoupons, ordered by start time and then by name.
        val postSportsChips = if (uiState.value.selectedSortOptionChip.id == "StartTime") {
            val coupons = sportCoupons(model, defaultMarketChip)
            coupons to emptyList()
        } else {
            val coupons = emptyList<CouponModel>()
            coupons to model.toCoupons(defaultMarketChip, sportId = uiState.value.selectedSportChip.id, resources = stringsSource).sortedWith(createCouponComparator())
        }

        updateState(
            current = uiState.value.copy(
                type = state,
                loading = false,
                marketChips = marketChips.toPersistentList(),
                selectedMarketChip = defaultMarketChip,
                couponsSinglePlay = postSportsChips.first,
                couponsDoublePlay = postSportsChips.second
            )
        )
    }

    override fun onSportChipSelected(sportChip: ChipModel) {
        // The market selection is reset because market chips are rebuilt for each sport.
        updateState(current = uiState.value.copy(selectedSportChip = sportChip, selectedMarketChip = ChipModel()))
    }

    fun onEvent(event: Next24hCouponEvent) {
        when (event) {
            is Next24hCouponEvent.SportChanged -> {
                // A null sport clears only the market selection and always reloads. A non-null
                // sport reloads only when selectSport reports that it applied the choice.
                val applied = if (event.sport != null) {
                    selectSport(event.sport)
                } else {
                    updateState(current = uiState.value.copy(selectedMarketChip = ChipModel()))
                    true
                }
                if (applied) {
                    reloadCoupons()
                }
            }

            is Next24hCouponEvent.TimePeriodSelected -> {
                // Picking the period that is already selected is ignored, so no reload runs.
                if (uiState.value.selectedTimePeriod != event.period) {
                    updateState(
                        current = uiState.value.copy(
                            selectedTimePeriod = event.period,
                            selectedMarketChip = ChipModel()
                        )
                    )
                    reloadCoupons()
                }
            }

            is Next24hCouponEvent.SportChipClicked -> {
                // Unlike SportChanged, this branch never calls reloadCoupons itself.
                selectSport(event.sport)
            }

            is Next24hCouponEvent.SortOptionSelected -> {
                // Reselecting the active sort does nothing. An id not among sortOptionChips falls
                // back to an empty ChipModel. A sort change reloads with the skeleton loader,
                // while the other reloads pass the default false.
                if (uiState.value.selectedSortOptionChip.id != event.sortId) {
                    val sortChip = uiState.value.sortOptionChips.find { event.sortId == it.id } ?: ChipModel()
                    updateState(
                        current = uiState.value.copy(
                            selectedSortOptionChip = sortChip,
                            selectedMarketChip = ChipModel()
                        )
                    )
                    reloadCoupons(true)
                }
            }

            is Next24hCouponEvent.MarketChipSelected -> onMarketChipSelected(event.chip)
            is Next24hCouponEvent.Refresh -> refresh()
        }
    }

    private fun onMarketChipSelected(chip: ChipModel) {
        // Uses equality, so a chip equal to the current one ends here before any filtering runs.
        if (uiState.value.selectedMarketChip == chip) return

        // This must run before applyMarketFilter, which copies uiState.value.selectedMarketChip
        // onto each matching coupon. The order keeps that value equal to the chip just chosen.
        updateState(current = uiState.value.copy(selectedMarketChip = chip))

        // Only the list that matches the active sort is filtered. The other list is replaced with
        // an empty one, just as in onSportModelLoaded.
        val couponsPair = if (uiState.value.selectedSortOptionChip.id == "StartTime") {
            filterByStartTime(chip, uiState.value.couponsSinglePlay) to emptyList()
        } else {
            emptyList<CouponModel>() to applyMarketFilter(chip, uiState.value.couponsDoublePlay)
        }

        val singlePlay = couponsPair.first
        val doublePlay = couponsPair.second

        updateState(current = uiState.value.copy(couponsSinglePlay = singlePlay, couponsDoublePlay = doublePlay))
    }

    // Coupons that offer the selected market get that market applied
    private fun applyMarketFilter(selectedMarketChip: ChipModel, coupons: List<CouponModel>): List<CouponModel> {
        // map returns the same coupon instances, changed in place. The result holds the same
        // objects as the input list and only the wrapping list is new.
        return coupons.map { coupon ->
            if (coupon.markets.any { it.code == selectedMarketChip.code }) {
                coupon.selectedMarketChip = uiState.value.selectedMarketChip
                applySelectedMarket(coupon.betGroups, selectedMarketChip.code, stringsSource)
            }
            coupon
        }
    }

    /**
     * Display labels come from stringsSource when this runs in init, so they reflect the language
     * at construction.
     */
    private fun buildTimeFilterOptions(): List<TimePeriodOption> {
        return listOf(
            TimePeriodOption(TimePeriod.Next3hours, stringsSource.getString(R.string.next_3_hours)),
            TimePeriodOption(TimePeriod.Next6hours, stringsSource.getString(R.string.next_6_hours)),
            TimePeriodOption(TimePeriod.Next12hours, stringsSource.getString(R.string.next_12_hours)),
            TimePeriodOption(TimePeriod.Next24hours, stringsSource.getString(R.string.next_24_hours))
        )
    }

    /**
     * The ids here are the values the sort checks compare against, so renaming a constant changes
     * which coupon list gets filled.
     */
    private fun buildSortChips(): List<ChipModel> {
        return listOf(
            ChipModel(SORT_BY_START_TIME, stringsSource.getString(R.string.sort_by_start_time)),
            ChipModel(SORT_BY_DIVISION, stringsSource.getString(R.string.sort_by_competition))
        )
    }

    private fun handleFooter(
        userAccountProvider: UserAccountProvider,
        appFooterManager: AppFooterManager
    ) {
        // The collection runs until viewModelScope is cancelled, handling every emission of
        // loggedInUser.
        viewModelScope.launch {
            userAccountProvider.loggedInUser.onEach { loggedInUserInfo ->
                val lastBalanceUpdate = appFooterManager.footerState.value?.participantInfo?.balanceDateTime
                // If formatting yields null, orEmpty turns it into "". When no footer exists yet,
                // lastBalanceUpdate is null, which never equals "", so the first emission always
                // pushes a footer.
                val newBalanceTimestamp = loggedInUserInfo.wallet.balanceDateTime.formatDate(
                    DateFormat.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC_NO_Z,
                    DateFormat.DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN_SEC,
                    uiState.value.language
                ).orEmpty()

                // The footer is rebuilt only when the formatted timestamp changes. A new balance
                // carrying the same timestamp as the stored one is not pushed.
                if (lastBalanceUpdate != newBalanceTimestamp) {
                    // With no current footer state, a default FooterState holding the new wallet
                    // data is pushed.
                    val updatedFooter = (appFooterManager.footerState.value ?: FooterState()).copy(
                        participantInfo = ParticipantInfo(
                            walletId = loggedInUserInfo.wallet.walletId,
                            balanceDateTime = newBalanceTimestamp,
                            balance = loggedInUserInfo.wallet.balance
                        )
                    )
                    appFooterManager.updateFooter(updatedFooter)
                }
            }.collect()
        }
    }

    /**
     * Reads one snapshot of uiState, so the period, sport and language passed to loadCoupons all
     * come from the same state.
     */
    private fun reloadCoupons(showSkeletonLoader: Boolean = false) {
        val state = uiState.value
        loadCoupons(
            state.selectedTimePeriod,
            state.selectedSportChip,
            state.language,
            showSkeletonLoader = showSkeletonLoader
        )
    }

    /**
     * The anonymous subclasses add nothing. The result sorts by start time first, and coupons with
     * equal start times then go by name, so "A" comes before "B".
     */
    private fun createCouponComparator(): Comparator<CouponModel> {
        // Ties on the primary key fall back to the secondary key
        return object : CouponPrimaryComparator() {
        }.let { primary ->
            object : TieBreakComparator(primary) {}
        }
    }

    private open class CouponPrimaryComparator : Comparator<CouponModel> {
        override fun compare(lhs: CouponModel, rhs: CouponModel): Int {
            // compareValues places a null start time before any non-null one.
            return compareValues(lhs.startTime, rhs.startTime)
        }
    }

    private open class TieBreakComparator(
        private val primary: Comparator<CouponModel>
    ) : Comparator<CouponModel> {
        override fun compare(lhs: CouponModel, rhs: CouponModel): Int {
            // Any non-zero primary result is returned unchanged. The name is consulted only when
            // the primary comparator reports a tie.
            val base = primary.compare(lhs, rhs)
            return if (base == 0) {
                compareValues(lhs.name, rhs.name)
            } else {
                base
            }
        }
    }

    /**
     * The sort chip ids, matched against selectedSortOptionChip.id and against the sortId carried
     * by SortOptionSelected events.
     */
    companion object {
        private const val SORT_BY_START_TIME = "StartTime"
        private const val SORT_BY_DIVISION = "Competition"
    }
}
