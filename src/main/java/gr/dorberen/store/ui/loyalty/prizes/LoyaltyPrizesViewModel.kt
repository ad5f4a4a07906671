/*
 * Backs a two-tab loyalty prizes screen (available and inactive). Prize lists from the use cases
 * are turned into UI items by the mapper and published through LiveData, along with the filters,
 * the loading state and navigation events. Data arrives either once through reloadMissions or
 * continuously through getLoyaltyHistory, and both paths go through applyState, which caches the
 * unfiltered sections for each tab. updateFilters filters only those cached sections through
 * buildPrizeState. selectedTab, which onPageChange sets, decides which tab's selection and
 * LiveData each filter call reads and writes.
 */
package gr.dorberen.store.ui.loyalty.prizes

import androidx.navigation.NavDirections
import androidx.lifecycle.MutableLiveData
import timber.log.Timber
import androidx.lifecycle.LiveData
import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyPrizeUiItem
import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyPrizesSectionUiItem
import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyPrizesUiItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import unnamed.AnalyticCase
import unnamed.AnalyticCaseUseCase
import unnamed.ApplyFiltersClickedAnalyticCase
import unnamed.BaseViewModel
import unnamed.FiltersClickedAnalyticCase
import unnamed.GetLoyaltyHistoryUseCase
import unnamed.GetLoyaltyPrizeTypesUseCase
import unnamed.GetLoyaltyPrizesUseCase
import unnamed.GetLoyaltyRewardsUseCase
import unnamed.LogScreenClassUseCase
import unnamed.LoyaltyPrize
import unnamed.LoyaltyPrizeFilter
import unnamed.LoyaltyPrizeFilterType
import unnamed.LoyaltyPrizesTab
import unnamed.LoyaltyPrizesUiMapper
import unnamed.R
import unnamed.SingleLiveEvent

class LoyaltyPrizesViewModel(
    private val logEventUseCase: AnalyticCaseUseCase,
    private val logScreenClassUseCase: LogScreenClassUseCase,
    private val getLoyaltyHistoryUseCase: GetLoyaltyHistoryUseCase,
    private val getLoyaltyPrizesUseCase: GetLoyaltyPrizesUseCase,
    private val getLoyaltyRewardsUseCase: GetLoyaltyRewardsUseCase,
    private val getLoyaltyPrizeTypesUseCase: GetLoyaltyPrizeTypesUseCase,
    private val loyaltyPrizesUiMapper: LoyaltyPrizesUiMapper,
) : BaseViewModel() {
    private val _navigation = SingleLiveEvent<NavDirections>()
    val navigation: LiveData<NavDirections> = _navigation
    private val _filtersApplied = SingleLiveEvent<Unit>()
    val filtersApplied: LiveData<Unit> = _filtersApplied

    private val _availablePrizes = MutableLiveData<LoyaltyPrizesUiItem>()
    val availablePrizes: LiveData<LoyaltyPrizesUiItem> = _availablePrizes
    private val _inactivePrizes = MutableLiveData<LoyaltyPrizesUiItem>()
    val inactivePrizes: LiveData<LoyaltyPrizesUiItem> = _inactivePrizes
    /**
     * Unfiltered sections from the last mapper result. They stay null until applyState runs, and
     * while they are null buildPrizeState returns a pair of nulls, so updateFilters publishes
     * nothing.
     */
    private var availableSections: List<LoyaltyPrizesSectionUiItem>? = null
    private var inactiveSections: List<LoyaltyPrizesSectionUiItem>? = null

    private val _availableFilters = MutableLiveData<List<LoyaltyPrizeFilter>>()
    val availableFilters: LiveData<List<LoyaltyPrizeFilter>> = _availableFilters
    private val _inactiveFilters = MutableLiveData<List<LoyaltyPrizeFilter>>()
    val inactiveFilters: LiveData<List<LoyaltyPrizeFilter>> = _inactiveFilters
    private val _displayedFilters = MutableLiveData<List<LoyaltyPrizeFilter>>()
    val displayedFilters: LiveData<List<LoyaltyPrizeFilter>> = _displayedFilters
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private var selectedTab: LoyaltyPrizesTab = LoyaltyPrizesTab.Available
    /**
     * Each tab keeps its own filter selection, so refreshDisplayedFilters can show each tab's own
     * choice after a switch. Null means nothing has been chosen yet.
     */
    private var availableFilterSelection: List<LoyaltyPrizeFilter>? = null
    private var inactiveFilterSelection: List<LoyaltyPrizeFilter>? = null

    fun onPageChange(position: Int) {
        // Position 0 maps to Available and every other position to Inactive. The tab changes at
        // once, while the screen-class logging runs inside execute.
        selectedTab = if (position == 0) {
            execute {
                logScreenClassUseCase("AvailableRewardsFragment")
            }
            LoyaltyPrizesTab.Available
        } else {
            execute {
                logScreenClassUseCase("InactiveRewardsFragment")
            }
            LoyaltyPrizesTab.Inactive
        }
    }

    fun openPrize(loyaltyPrizeUiItem: LoyaltyPrizeUiItem) {
        _navigation.setValue(LoyaltyPrizesDirections.actionToPrizeDetails(loyaltyPrizeUiItem))
    }

    fun reloadMissions() {
        execute {
            try {
                _loading.value = true
                // first() takes only one emission, so this call does not keep listening the way
                // getLoyaltyHistory does. The history request starts after mapping, and a failure
                // in either step is logged. The published prizes become unfiltered while the
                // stored selections stay as they were.
                applyState(getLoyaltyPrizesUseCase.invoke().first())
                getLoyaltyHistoryUseCase.invoke()
            } catch (e: Exception) {
                Timber.tag(LoyaltyPrizesViewModel::class.simpleName.toString()).e(e)
            } finally {
                // Runs on success and on failure, so the loading flag is always cleared.
                _loading.value = false
            }
        }
    }

    fun getLoyaltyHistory() {
        execute {
            // collect suspends for as long as the flow emits. Each emitted list goes through
            // PrizesCollector into applyState, which is why the history request runs in a separate
            // launch.
            getLoyaltyPrizesUseCase.invoke().collect(PrizesCollector())
        }
        launch {
            // Waits 600 ms and then requests history, whether or not any prizes have arrived by
            // then.
            delay(600)

            getLoyaltyHistoryUseCase.invoke()
        }
    }

    fun onApplyFiltersClicked(filters: List<LoyaltyPrizeFilter>) {
        execute {
            logEventUseCase.logCase(
                ApplyFiltersClickedAnalyticCase(),
            )
        }

        // updateFilters runs synchronously before filtersApplied fires, so observers of the event
        // already see the refiltered prizes. The analytics call runs separately.
        updateFilters(filters)
        _filtersApplied.setValue(Unit)
    }

    fun onFiltersClicked() {
        execute {
            logEventUseCase.logCase(FiltersClickedAnalyticCase())
        }

        _navigation.setValue(LoyaltyPrizesDirections.actionToFilters())
    }

    fun onLogAnalyticsClicked(analyticCase: AnalyticCase) {
        execute {
            logEventUseCase.logCase(analyticCase)
        }
    }

    /**
     * Reads the selection for the current tab and shows an empty list when that selection is null.
     */
    fun refreshDisplayedFilters() {
        if (selectedTab == LoyaltyPrizesTab.Available) {
            _displayedFilters.value = availableFilterSelection ?: emptyList()
        } else {
            _displayedFilters.value = inactiveFilterSelection ?: emptyList()
        }
    }

    fun updateFilters(list: List<LoyaltyPrizeFilter>?) {
        if (selectedTab == LoyaltyPrizesTab.Available) {
            availableFilterSelection = list
            buildPrizeState(availableSections, list).let {
                // Both values are null only when there are no cached sections. In that case the
                // old LiveData values stay, but the selection above is still saved.
                if (it.first != null && it.second != null) {
                    _availablePrizes.value = it.first!!
                    _availableFilters.value = it.second!!
                }
            }
        } else {
            inactiveFilterSelection = list
            buildPrizeState(inactiveSections, list).let {
                if (it.first != null && it.second != null) {
                    _inactivePrizes.value = it.first!!
                    _inactiveFilters.value = it.second!!
                }
            }
        }
    }

    // Merges all sections into a single one that keeps only the prizes matching the selected filters of each type.
    private fun buildPrizeState(
        loyaltyPrizesSections: List<LoyaltyPrizesSectionUiItem>?,
        filters: List<LoyaltyPrizeFilter>?,
    ): Pair<LoyaltyPrizesUiItem?, List<LoyaltyPrizeFilter>?> {
        // No cached data gives a pair of nulls, which makes the caller skip publishing.
        if (loyaltyPrizesSections.isNullOrEmpty()) return Pair(null, null)
        // An empty or null filter list returns the original sections unchanged, with an empty
        // filter list.
        if (filters.isNullOrEmpty()) return Pair(LoyaltyPrizesUiItem(loyaltyPrizesSections), emptyList())

        // Flattens all sections into one mutable list, so the original section grouping is lost
        // from here on.
        val prizes = loyaltyPrizesSections.flatMap { it.prizes }.toMutableList()

        // Filters are grouped by comparing their type to an enum ordinal. A filter of any other
        // type does not narrow the result but is still returned.
        val rewardCategories = filters.filter { it.type == LoyaltyPrizeFilterType.REWARDS_CATEGORY.ordinal }
        val games = filters.filter { it.type == LoyaltyPrizeFilterType.GAME.ordinal }
        val values = filters.filter { it.type == LoyaltyPrizeFilterType.VALUE.ordinal }

        // Values within a type are OR-ed and the types are AND-ed together. Example: with
        // categories A and B and game G, a prize is kept if its category is A or B and its
        // prizeType contains G.
        if (rewardCategories.isNotEmpty()) prizes.retainAll(RewardsCategoryFilter(rewardCategories))
        if (games.isNotEmpty()) prizes.retainAll(PrizeTypeFilter(games))
        if (values.isNotEmpty()) prizes.retainAll(ValueTypeFilter(values))

        // The filtered result is always a single section, titled with R.string.Jg.
        return Pair(
            LoyaltyPrizesUiItem(
                listOf(
                    LoyaltyPrizesSectionUiItem(
                        R.string.Jg,
                        prizes,
                    ),
                ),
            ),
            filters,
        )
    }

    private suspend fun applyState(list: List<LoyaltyPrize>) {
        // Fetches rewards and prize types again on every call and passes them to the mapper with
        // the prize list.
        loyaltyPrizesUiMapper.map(list, getLoyaltyRewardsUseCase.invoke(), getLoyaltyPrizeTypesUseCase.invoke()).let {
            _availablePrizes.value = it.available
            _inactivePrizes.value = it.inactive
            // Caches the sections so that later filter changes can rebuild each tab without
            // fetching again.
            availableSections = it.available.sections
            inactiveSections = it.inactive.sections
        }
    }

    /**
     * Adapts flow collection so that every emission is sent to applyState.
     */
    private inner class PrizesCollector : FlowCollector<List<LoyaltyPrize>> {
        override suspend fun emit(value: List<LoyaltyPrize>): Unit = applyState(value)
    }

    private class RewardsCategoryFilter(private val filters: List<LoyaltyPrizeFilter>) :
        Function1<LoyaltyPrizeUiItem, Boolean> {
        override fun invoke(prize: LoyaltyPrizeUiItem): Boolean {
            // Keeps a prize whose prizeCategory equals any selected filter value.
            return filters.any { it.value == prize.prizeCategory }
        }
    }

    private class PrizeTypeFilter(private val filters: List<LoyaltyPrizeFilter>) :
        Function1<LoyaltyPrizeUiItem, Boolean> {
        override fun invoke(prize: LoyaltyPrizeUiItem): Boolean {
            // Matches with contains on prizeType instead of the equality used by the other two
            // filters.
            return filters.any { prize.prizeType.contains(it.value) }
        }
    }

    private class ValueTypeFilter(private val filters: List<LoyaltyPrizeFilter>) :
        Function1<LoyaltyPrizeUiItem, Boolean> {
        override fun invoke(prize: LoyaltyPrizeUiItem): Boolean {
            // Keeps a prize whose valueType equals any selected filter value.
            return filters.any { it.value == prize.valueType }
        }
    }
}
