/*
 * Drives a store profile screen by keeping one StoreUiState in a MutableStateFlow and changing its
 * Compose state fields and mutable lists in place, never assigning a new state object. The
 * selected store is read from the shared tipster setup broadcast at construction.
 * changeStoreProfile replaces it and writes it back into that broadcast's details.
 * onPullToRefreshClicked loads the data for the selected section: leaderboard, open bets, hot bets
 * or events. The leaderboard path chooses current or all-time ranks from the selected leaderboard
 * category and pages by number. Analytics events are logged in their own coroutines beside each
 * user action.
 */
package gr.dorberen.store.ui.tipster.profile.viewmodel

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AllTimeLeaderboardUseCase
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.CommunityProfileStatsFollowersPlacement
import unnamed.GetCurrentLeaderboardUseCase
import unnamed.GetStoreEventsUseCase
import unnamed.GetStoreHotBetsUseCase
import unnamed.GetStoreOpenBetsUseCase
import unnamed.GetStoreProfileUseCase
import unnamed.HotBetsResult
import unnamed.InfoClicked
import unnamed.LeaderboardCategory
import unnamed.PerformanceIndexAllTimeInfo
import unnamed.PerformanceIndexMonthlyInfo
import unnamed.ProfileCategory
import unnamed.ProfileSection
import unnamed.R
import unnamed.RankingsUiMapper
import unnamed.RetryClicked
import unnamed.SlipUiMapper
import unnamed.UserProfile
import unnamed.StoreStateUpdater
import unnamed.StoreUiState
import unnamed.SwitchStoreSheetListItem
import unnamed.TipsterCategory
import unnamed.TipsterDetails
import unnamed.TipsterEventMapper
import unnamed.TipsterSetupBroadcast
import unnamed.WinnabilityRateAllTimeInfo
import unnamed.WinnabilityRateMonthlyInfoCategory
import unnamed.delayFor

class TipsterMyAgentProfileViewModel(
    private val tipsterSetupBroadcast: TipsterSetupBroadcast,
    private val tipsterMyAgentProfileUiMapper: StoreStateUpdater,
    private val tipsterSlipsUiMapper: SlipUiMapper,
    private val tipsterStoreEventsUiMapper: TipsterEventMapper,
    private val getStoreProfileUseCase: GetStoreProfileUseCase,
    private val getCurrentLeaderboardUseCase: GetCurrentLeaderboardUseCase,
    private val getAllTimeLeaderboardUseCase: AllTimeLeaderboardUseCase,
    private val getStoreEventsUseCase: GetStoreEventsUseCase,
    private val getStoreOpenBetsUseCase: GetStoreOpenBetsUseCase,
    private val getStoreHotBetsUseCase: GetStoreHotBetsUseCase,
    private val tipsterLeaderboardsUiMapper: RankingsUiMapper,
    private val logEventUseCase: AnalyticCaseUseCase,
): BaseViewModel() {

    /**
     * Holds the only state instance; observers see changes through the Compose state and lists
     * inside it, not through new emissions.
     */
    private val mutableState: MutableStateFlow<StoreUiState> = MutableStateFlow(StoreUiState())
    /**
     * Being a getter, this reads uiStateFlow only when called, so declaring uiStateFlow below it
     * does not leave it uninitialised.
     */
    val uiState: StateFlow<StoreUiState> get() = uiStateFlow
    private val uiStateFlow: StateFlow<StoreUiState> = mutableState.asStateFlow()

    /**
     * Pagination state: page is 1-based and sent as a string, and isPaginating stops overlapping
     * page loads from repeated scroll callbacks.
     */
    private var hasNextPage: Boolean = false
    private var page: Int = 1
    private var isPaginating: Boolean = false

    /**
     * Null when the broadcast setup value is null; its storeNumber keys every fetch below.
     */
    var selectedStore: UserProfile? = null

    init {
        selectedStore = (tipsterSetupBroadcast.setupState.value as TipsterDetails?)?.store
    }

    /**
     * Fetches the profile by id and rebuilds the state with forceRefresh true. It stores the new
     * store in the shared details so other readers of the broadcast see it, then reloads the
     * current section.
     */
    fun changeStoreProfile(id: String) {
        launchWithProgress {
            logEvent(SwitchStoreSheetListItem())
            selectedStore = getStoreProfileUseCase(id)
            tipsterMyAgentProfileUiMapper.updateState(mutableState.value, selectedStore,
                (tipsterSetupBroadcast.setupState.value as TipsterDetails?)?.stores, true)
            (tipsterSetupBroadcast.setupState.value as TipsterDetails?)?.let { details ->
                details.store = selectedStore
            }
            // Must run after selectedStore is assigned, because the reload reads its storeNumber.
            onPullToRefreshClicked()
        }
    }

    fun getMyProfile(forceRefresh: Boolean) {
        launchWithProgress {
            tipsterMyAgentProfileUiMapper.updateState(mutableState.value, selectedStore,
                (tipsterSetupBroadcast.setupState.value as TipsterDetails?)?.stores, forceRefresh)
            // Loads the leaderboard only when no ranks are shown, so repeated calls keep the
            // existing list; pagination restarts at page 1 first.
            if (mutableState.value.ranks.isEmpty()) {
                resetPagination()
                fetchLeaderboard()
            }
        }
    }

    /**
     * Logging runs in its own coroutine, so callers do not wait for it.
     */
    private fun logEvent(event: AnalyticsEvent) {
        launch {
            logEventUseCase.logCase(event)
        }
    }

    private fun resetPagination() {
        page = 1
        hasNextPage = false
    }

    private suspend fun fetchLeaderboard() {
        // If no category is selected or the list is empty, the lookup yields null and the else
        // branch loads all-time ranks.
        when (mutableState.value.leaderboardCategories.firstOrNull { it.category.isSelected.value }?.groupBy?.value) {
            LeaderboardCategory.CURRENT -> fetchCurrentLeaderboard()
            else -> fetchAllTimeLeaderboard()
        }
    }

    private suspend fun fetchCurrentLeaderboard() {
        // With no selected store, an empty id is sent.
        val storeId = selectedStore?.storeNumber ?: ""
        val currentLeaderboard = getCurrentLeaderboardUseCase(storeId = storeId, page = page.toString())
        // a full page of 20 ranks means more pages may follow
        hasNextPage = currentLeaderboard?.leaderboard?.leaderboard?.size == 20
        // Page 1 discards earlier results and later pages append, e.g. page 1 with 20 entries
        // gives 20 ranks and hasNextPage true, then page 2 with 7 gives 27 and hasNextPage false.
        if (page == 1) uiStateFlow.value.tempRanks.clear()
        mutableState.value.tempRanks.addAll(currentLeaderboard?.leaderboard?.leaderboard ?: emptyList())
        // The mapper receives the whole accumulated list, so displayed ranks are rebuilt from
        // every page loaded so far, with no draw data.
        val ranksWrapper = tipsterLeaderboardsUiMapper.buildRankingsWithDrawUiState(
            ranks = uiStateFlow.value.tempRanks,
            myRank = currentLeaderboard?.myRank,
            isPaginateLoading = mutableStateOf(mutableState.value.isPaginateLoading.value),
            totalTipsters = currentLeaderboard?.totalUsers,
            slipsNeeded = currentLeaderboard?.slipsNeeded,
            draw = null,
        )
        mutableState.value.totalTipsters.value = currentLeaderboard?.totalUsers
        // The same list is cleared and refilled rather than replaced, so observers of that list
        // see the new ranks.
        uiStateFlow.value.ranks.clear()
        uiStateFlow.value.ranks.addAll(ranksWrapper.ranks)
    }

    private suspend fun fetchAllTimeLeaderboard() {
        val storeId = selectedStore?.storeNumber ?: ""
        val allTimeLeaderboard = getAllTimeLeaderboardUseCase(storeId = storeId, page = page.toString())
        // a full page of 20 ranks means more pages may follow
        hasNextPage = allTimeLeaderboard?.leaderboard?.leaderboard?.size == 20
        if (page == 1) uiStateFlow.value.tempRanks.clear()
        mutableState.value.tempRanks.addAll(allTimeLeaderboard?.leaderboard?.leaderboard ?: emptyList())
        // Same flow as the current leaderboard but through buildRankingsUiState, which takes no
        // draw argument.
        val ranksWrapper = tipsterLeaderboardsUiMapper.buildRankingsUiState(
            ranks = mutableState.value.tempRanks,
            myRank = allTimeLeaderboard?.myRank,
            isPaginateLoading = mutableStateOf(mutableState.value.isPaginateLoading.value),
            totalTipsters = allTimeLeaderboard?.totalUsers,
            slipsNeeded = allTimeLeaderboard?.slipsNeeded
        )
        mutableState.value.totalTipsters.value = allTimeLeaderboard?.totalUsers
        uiStateFlow.value.ranks.clear()
        uiStateFlow.value.ranks.addAll(ranksWrapper.ranks)
    }

    fun onRetryClicked() {
        logEvent(RetryClicked())
    }

    fun onStoreSelectionReset() {
        logEvent(CommunityProfileStatsFollowersPlacement())
        // The selected store's followers open (the screen clears the value once it has opened them).
        mutableState.value.onFollowersClicked.value = selectedStore?.storeNumber
    }

    /**
     * The page number advances before the fetch. The finally block clears isPaginating even if the
     * fetch throws, so later scrolls can still load.
     */
    fun onPaginateScroll() {
        launch {
            if (hasNextPage && !isPaginating) {
                isPaginating = true
                try {
                    page++
                    fetchLeaderboard()
                } finally {
                    isPaginating = false
                }
            }
        }
    }

    /**
     * Only the four known filter strings log an event; any other resource id is ignored.
     */
    fun onFilterSelected(textRes: Int) {
        when {
            textRes == R.string.performanceIndexMonthly -> logEvent(PerformanceIndexMonthlyInfo())
            textRes == R.string.winnabilityRateMonthly -> logEvent(WinnabilityRateMonthlyInfoCategory())
            textRes == R.string.performanceIndexAllTime -> logEvent(PerformanceIndexAllTimeInfo())
            textRes == R.string.winnabilityRateAllTime -> logEvent(WinnabilityRateAllTimeInfo())
            else -> return
        }
    }

    /**
     * Reselecting the active category does nothing. Otherwise the first selected category is
     * deselected, the new one is selected and the section reloads.
     */
    fun onCategorySelected(category: TipsterCategory) {
        if (category.category.isSelected.value) return

        mutableState.value.leaderboardCategories.firstOrNull { cat ->
            cat.category.isSelected.value
        }?.category?.isSelected?.value = false
        category.category.isSelected.value = true
        onPullToRefreshClicked()
    }

    /**
     * The loading flag brackets the whole fetch for the section chosen in selectedCategory.
     */
    fun onPullToRefreshClicked() {
        launch {
            mutableState.value.isLoading.value = true
            val storeId = selectedStore?.storeNumber ?: ""
            // Any section other than the three named ones falls through to loading store events.
            when (mutableState.value.selectedCategory.value) {
                ProfileSection.STORE_LEADERBOARD -> {
                    resetPagination()
                    fetchLeaderboard()
                }
                ProfileSection.OPEN_BETS -> {
                    val result = getStoreOpenBetsUseCase(storeId)
                    mutableState.value.openBets.value = tipsterSlipsUiMapper.mapUserSlips(result,
                        null, (tipsterSetupBroadcast.hotBetsState.value as HotBetsResult?)?.betGroups)
                }
                ProfileSection.HOT_BETS -> {
                    val result = getStoreHotBetsUseCase.getStoreHotBets(storeId)
                    // Null results pass null favorites and groups to the mapper.
                    mutableState.value.hotBets.value = tipsterSlipsUiMapper.mapFavoriteHotBets(result?.favorites, result?.betGroups)
                }
                else -> {
                    val eventsWrapper = getStoreEventsUseCase(storeId)
                    mutableState.value.storeEvents.value = tipsterStoreEventsUiMapper.mapEvents(eventsWrapper)
                }
            }
            // delayFor runs before the loading flag is cleared, so the indicator stays up at least
            // until it returns.
            delayFor()
            mutableState.value.isLoading.value = false
        }
    }

    /**
     * The event is logged before the early return, so tapping the already selected section still
     * logs it.
     */
    fun onLeaderboardCategorySelected(category: ProfileCategory) {
        logEvent(category.event)
        if (category.category.isSelected.value) return

        // Pagination resets before the switch, so a later leaderboard load starts from page 1.
        resetPagination()
        mutableState.value.categories.firstOrNull { cat ->
            cat.category.isSelected.value
        }?.category?.isSelected?.value = false
        category.category.isSelected.value = true
        // This value chooses the branch taken in onPullToRefreshClicked.
        mutableState.value.selectedCategory.value = category.type.value
        onPullToRefreshClicked()
    }

    fun onInfoClicked() {
        logEvent(InfoClicked())
    }

    /**
     * Clears the followers request set by onStoreSelectionReset.
     */
    fun clearSelection() {
        mutableState.value.onFollowersClicked.value = null
    }
}
