/*
 * Drives a store profile screen that shows store details, a paged store leaderboard, open bets,
 * hot bets and store events. Every screen value lives in one TipsterToStoreProfileUiState held by
 * uiStateFlow, and methods write into its individual state holders rather than emitting a new
 * state object. Data arrives through use cases, is shaped by the injected mappers, and is written
 * back, mostly inside coroutines started through launch or launchWithProgress. The storeId field
 * links the calls: getStoreProfile or setStoreId must set it first, because the follow, refresh,
 * bet and leaderboard fetches all read it. Leaderboard pages build up in tempRanks, and the mapped
 * full list replaces ranks after each page.
 */
package gr.dorberen.store.ui.tipster.profile.viewmodel

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.CommunityProfileStatsFollowersPlacement
import unnamed.AllTimeLeaderboardUseCase
import unnamed.GetCurrentLeaderboardUseCase
import unnamed.GetFollowingTipstersUseCase
import unnamed.GetStoreEventsUseCase
import unnamed.GetStoreHotBetsUseCase
import unnamed.GetStoreOpenBetsUseCase
import unnamed.GetStoreProfileUseCase
import unnamed.LeaderboardCategory
import unnamed.LobbySetupBroadcast
import unnamed.ProfileSection
import unnamed.RankingsUiMapper
import unnamed.ResultStatus
import unnamed.SetTop3PopUpShownUseCase
import unnamed.ShouldShowTop3PopUpUseCase
import unnamed.StoreFollowEvent
import unnamed.StoreState
import unnamed.StoreUnfollowEvent
import unnamed.TipsterCategory
import unnamed.TipsterClickedEvent
import unnamed.TipsterProfileCategoryUiItem
import unnamed.TipsterSetupBroadcast
import unnamed.TipsterSlipReactionUiMapper
import unnamed.TipsterSlipUiItem
import unnamed.TipsterSlipsToOutcomesConverter
import unnamed.SlipUiMapper
import unnamed.TipsterEventMapper
import unnamed.ProfileBinder
import unnamed.TipsterToStoreProfileUiState
import unnamed.ToggleHotBetLikeUseCase
import unnamed.ToggleSlipLikeUseCase
import unnamed.ToggleStoreFollowUseCase
import unnamed.ToggleTipsterFollowUseCase
import unnamed.delayFor

/**
 * Holds the store id, leaderboard paging counters and the shared UI state across calls, so one
 * instance serves one store profile at a time.
 */
class TipsterToStoreProfileViewModel(
    private val tipsterSetupBroadcast: TipsterSetupBroadcast,
    private val lobbySetupBroadcast: LobbySetupBroadcast,
    private val tipsterToStoreProfileUiMapper: ProfileBinder,
    private val toggleStoreFollowUseCase: ToggleStoreFollowUseCase,
    private val toggleSlipLikeUseCase: ToggleSlipLikeUseCase,
    private val tipsterSlipReactionUiMapper: TipsterSlipReactionUiMapper,
    private val tipsterSlipsToOutcomesConverter: TipsterSlipsToOutcomesConverter,
    private val tipsterSlipsUiMapper: SlipUiMapper,
    private val tipsterStoreEventsUiMapper: TipsterEventMapper,
    private val getStoreProfileUseCase: GetStoreProfileUseCase,
    private val getCurrentLeaderboardUseCase: GetCurrentLeaderboardUseCase,
    private val getAllTimeLeaderboardUseCase: AllTimeLeaderboardUseCase,
    private val getStoreEventsUseCase: GetStoreEventsUseCase,
    private val getStoreOpenBetsUseCase: GetStoreOpenBetsUseCase,
    private val getStoreHotBetsUseCase: GetStoreHotBetsUseCase,
    private val toggleHotBetLikeUseCase: ToggleHotBetLikeUseCase,
    private val toggleTipsterFollowUseCase: ToggleTipsterFollowUseCase,
    private val tipsterLeaderboardsUiMapper: RankingsUiMapper,
    private val shouldShowTop3PopUpUseCase: ShouldShowTop3PopUpUseCase,
    private val setTop3PopUpShownUseCase: SetTop3PopUpShownUseCase,
    private val getFollowingTipstersUseCase: GetFollowingTipstersUseCase,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel() {

    // The flow always holds the same state object, because no method here assigns
    // uiStateFlow.value; only the holders inside it change.
    private val uiStateFlow = MutableStateFlow(TipsterToStoreProfileUiState())
    val uiState = uiStateFlow.asStateFlow()
    // The 1-based leaderboard page that the next fetch requests, passed to the use cases as a
    // string.
    private var pageNumber = 1
    // True only when the last fetched page held exactly 20 ranks; onPaginateScroll does nothing
    // while it is false.
    private var hasMorePages = false
    // Empty until setStoreId or getStoreProfile runs, and every store fetch is sent with this
    // value.
    private var storeId = ""

    // onTipsterClicked, onFollowersClicked and navigateToOB work as navigation targets: a click
    // method sets one, and the matching clear method sets it back to null.
    fun clearLoyaltyId() {
        uiStateFlow.value.onTipsterClicked.value = null
    }

    fun setStoreId(id: String) {
        storeId = id
    }

    fun setPopUpVisible(isVisible: Boolean) {
        uiStateFlow.value.showTop3Alert.value = isVisible
    }

    // The pop-up is hidden first, and then setTop3PopUpShownUseCase records that it was shown,
    // which shouldShowTop3PopUpUseCase can read the next time a draw loads.
    fun toggleTop3Dialog() {
        launch {
            uiStateFlow.value.showTop3PopUp.value = false
            setTop3PopUpShownUseCase()
        }
    }

    fun updateVisitedStore(beaconStore: StoreState?) {
        launch {
            // The comparison below reads storeId after this 600 ms wait, so it sees any store id
            // set during the wait.
            delay(600L)
            Timber.tag(TipsterProfileViewModel::class.simpleName.toString())
                .d("ViewingStoreId = $storeId, BeaconStoreId: ${beaconStore?.storeCode}")
            // A null beacon or a null store code gives false; otherwise inStore is true only when
            // the beacon code equals the viewed store id.
            uiStateFlow.value.inStore.value = (beaconStore?.storeCode != null) && beaconStore.storeCode == storeId
        }
    }

    fun getStoreId() = storeId

    // storeId is assigned inside the coroutine before the fetch, so later calls that read it use
    // this id.
    fun getStoreProfile(id: String) {
        launchWithProgress {
            storeId = id
            fetchProfile(id)
        }
    }

    fun onFavoriteClicked(slip: TipsterSlipUiItem) {
        launch {
            val result = toggleSlipLikeUseCase(slip.id)

            if (result == ResultStatus.SUCCESS) {
                // The branch uses the flag from before the toggle: a slip not yet marked favorite
                // is added, and a marked one is removed. Nothing changes locally when the use case
                // does not return SUCCESS.
                when (slip.isFavorite.value) {
                    false -> tipsterSlipReactionUiMapper.onFavoriteAdded(
                        slip,
                        tipsterSetupBroadcast.setupState.value?.slipsFavorites
                    )

                    true -> tipsterSlipReactionUiMapper.onFavoriteRemoved(
                        slip,
                        tipsterSetupBroadcast.setupState.value?.slipsFavorites
                    )
                }
            }
        }
    }

    fun onFollowClicked() {
        launchWithProgress {
            // The event is picked from followMember before the toggle, so it describes the action
            // the user just took.
            logFavoriteEvent()
            toggleStoreFollowUseCase(storeId)
            // After a 600 ms wait the profile is fetched again to show the new follow state. The
            // leaderboard is not reloaded, because fetchProfile returns early when ranks is not
            // empty.
            delay(600L)
            fetchProfile(storeId)
        }
    }

    fun onStoreClicked() {
        logEvent(CommunityProfileStatsFollowersPlacement())
        uiStateFlow.value.onFollowersClicked.value = storeId
    }

    fun onHotBetFavoriteClicked(slip: TipsterSlipUiItem) {
        launch {
            // The like is keyed by the outcomeRef of the first leg of the first outcome of the
            // first bet. If any of these is missing, an empty string is sent.
            val toggledStatus = this@TipsterToStoreProfileViewModel.toggleHotBetLikeUseCase.toggleLike(
                outcomeRef = slip.bets.firstOrNull()?.outcomes?.firstOrNull()?.legs?.firstOrNull()?.outcomeRef
                    ?: ""
            )
            if (toggledStatus == ResultStatus.SUCCESS) {
                when (slip.isFavorite.value) {
                    false -> tipsterSlipReactionUiMapper.onFavoriteAdded(
                        slip,
                        tipsterSetupBroadcast.setupState.value?.slipsFavorites
                    )

                    true -> tipsterSlipReactionUiMapper.onFavoriteRemoved(
                        slip,
                        tipsterSetupBroadcast.setupState.value?.slipsFavorites
                    )
                }
            }
        }
    }

    fun onPaginateScroll() {
        launch {
            // Example: page 1 returns 20 ranks, so hasMorePages is true and a scroll loads page 2.
            // If that page returns 7 ranks, hasMorePages turns false and further scrolls do
            // nothing.
            if (hasMorePages && !uiStateFlow.value.isPaginateLoading.value) {
                uiStateFlow.value.isPaginateLoading.value = true
                // The page number is raised before the fetch so the fetch requests the next page.
                // Nothing happens once a page came back with fewer than 20 ranks, or while a page
                // is still loading.
                pageNumber++
                try {
                    fetchLeaderboard()
                } finally {
                    // The finally block clears the loading flag even if the fetch throws, so
                    // pagination is not left blocked.
                    uiStateFlow.value.isPaginateLoading.value = false
                }
            }
        }
    }

    fun onSlipSelected(slip: TipsterSlipUiItem) {
        val outcomes = tipsterSlipsToOutcomesConverter.convert(slip)
        Timber.tag(TipsterProfileViewModel::class.simpleName.toString()).d(outcomes.toString())
        // The outcomes go to the shared tipster broadcast before navigateToOB is set, so the next
        // screen can read them when it opens.
        tipsterSetupBroadcast.updateOutcomes(outcomes)
        uiStateFlow.value.navigateToOB.value = Unit
    }

    fun onCategoryClicked(category: TipsterCategory) {
        // Tapping the category that is already selected does nothing, so the leaderboard is not
        // fetched again.
        if (category.category.isSelected.value) return

        // Only the first selected category is cleared, which keeps a single selection as long as
        // no more than one was selected before.
        uiStateFlow.value.leaderboardCategories.firstOrNull { it.category.isSelected.value }
            ?.category
            ?.isSelected
            ?.value = false

        category.category.isSelected.value = true
        // This reloads whichever section selectedCategory names, so the leaderboard fetch and page
        // reset happen only while that section is STORE_LEADERBOARD.
        onPullToRefreshClicked()
    }

    fun onPullToRefreshClicked() {
        launch {
            uiStateFlow.value.isLoading.value = true

            when (uiStateFlow.value.selectedCategory.value) {
                ProfileSection.STORE_LEADERBOARD -> {
                    // A refresh starts the leaderboard again from page 1, and page 1 clears the
                    // ranks gathered so far.
                    resetPagination()
                    fetchLeaderboard()
                }

                // Open bets are mapped against the favorite slips and hot-bet groups from the
                // tipster broadcast; either may be null.
                ProfileSection.OPEN_BETS -> {
                    uiStateFlow.value.openBets.value =
                        tipsterSlipsUiMapper.mapUserSlips(
                            userSlips = getStoreOpenBetsUseCase(storeId),
                            favoriteSlips = tipsterSetupBroadcast.setupState.value?.slipsFavorites,
                            hotBets = tipsterSetupBroadcast.hotBetsState.value?.betGroups
                        )
                }

                ProfileSection.HOT_BETS -> {
                    // A null result passes null favorites and groups to the mapper.
                    val hotBets = getStoreHotBetsUseCase.getStoreHotBets(storeId)

                    uiStateFlow.value.hotBets.value = tipsterSlipsUiMapper.mapFavoriteHotBets(
                        favoriteSlips = hotBets?.favorites,
                        hotBets = hotBets?.betGroups
                    )
                }

                else -> {
                    // Every other section value, null included, loads store events.
                    uiStateFlow.value.storeEvents.value =
                        tipsterStoreEventsUiMapper.mapEvents(getStoreEventsUseCase(storeId))
                }
            }

            delayFor()
            uiStateFlow.value.isLoading.value = false
        }
    }

    fun onHotBetCategoryClicked(category: TipsterProfileCategoryUiItem) {
        // The event is logged before the early return, so a tap on the already selected section is
        // still logged.
        logEvent(category.event)

        if (category.category.isSelected.value) return

        resetPagination()

        uiStateFlow.value.categories.firstOrNull { it.category.isSelected.value }?.category?.isSelected?.value =
            false

        category.category.isSelected.value = true
        // selectedCategory decides which section onPullToRefreshClicked loads, so it must be set
        // before that call.
        uiStateFlow.value.selectedCategory.value = category.type.value

        onPullToRefreshClicked()
    }

    fun onLoyaltyIdClicked(loyaltyId: String) {
        logEvent(TipsterClickedEvent())
        uiStateFlow.value.onTipsterClicked.value = loyaltyId
    }

    fun onTipsterFollowClicked(loyaltyId: String) {
        launchWithProgress {
            toggleTipsterFollowUseCase.toggleFollow(loyaltyId)
            // Only the first rank with a matching loyaltyId is updated, and its follow flag is
            // inverted after toggleFollow returns, without the result being read.
            uiStateFlow.value.ranks.firstOrNull { it.loyaltyId == loyaltyId }?.followButtonUiItem?.isFollowed?.apply {
                value = !value
            }
        }
    }

    fun clearNavigationTarget() {
        uiStateFlow.value.onFollowersClicked.value = null
    }

    fun clearSelectedSlip() {
        uiStateFlow.value.navigateToOB.value = null
    }

    private suspend fun fetchAllTimeLeaderboard() {
        val leaderboard = getAllTimeLeaderboardUseCase(storeId = storeId, page = pageNumber.toString())
        // A full page of 20 ranks means another page may follow.
        hasMorePages = (leaderboard?.leaderboard?.leaderboard?.size
            ?: 0) == 20
        // Page 1 starts a new list; later pages append to tempRanks, so the mapper always receives
        // every rank loaded so far.
        if (pageNumber == 1) uiState.value.tempRanks.clear()
        uiStateFlow.value.tempRanks.addAll(leaderboard?.leaderboard?.leaderboard.orEmpty())

        val followingIds = getFollowingTipstersUseCase(
            lobbySetupBroadcast.setup.value.loyaltyId.orEmpty(),
            null
        )

        val rankingsState = tipsterLeaderboardsUiMapper.buildRankingsUiState(
            ranks = uiState.value.tempRanks,
            myRank = leaderboard?.myRank,
            isPaginateLoading = mutableStateOf(uiStateFlow.value.isPaginateLoading.value),
            slipsNeeded = leaderboard?.slipsNeeded,
            totalTipsters = leaderboard?.totalUsers,
            followingTipsters = followingIds
        )
        uiStateFlow.value.totalTipsters.value = rankingsState.totalTipsters
        // myRank is taken from page 1 only and stays unchanged while later pages load.
        if (pageNumber == 1) uiStateFlow.value.myRank.value = rankingsState.myRank
        // False marks the all-time board; fetchCurrentLeaderboard sets it to true.
        uiStateFlow.value.currentStoreLeaderboard.value = false
        // ranks is cleared and refilled with the mapped full list instead of appended to, so
        // nothing is listed twice across pages.
        uiState.value.ranks.clear()
        uiState.value.ranks.addAll(rankingsState.ranks)
    }

    private suspend fun fetchCurrentLeaderboard() {
        val currentLeaderboard = getCurrentLeaderboardUseCase(storeId = storeId, page = pageNumber.toString())
        // A full page of 20 ranks means another page may follow.
        hasMorePages = (currentLeaderboard?.leaderboard?.leaderboard?.size
            ?: 0) == 20
        if (pageNumber == 1) uiState.value.tempRanks.clear()
        uiStateFlow.value.tempRanks.addAll(currentLeaderboard?.leaderboard?.leaderboard.orEmpty())

        val followingIds = getFollowingTipstersUseCase(
            lobbySetupBroadcast.setup.value.loyaltyId.orEmpty(),
            null
        )

        // hasDraw is true exactly when the response carries a draw. The draw is also passed on
        // unchanged for the mapper to use.
        val rankingState = tipsterLeaderboardsUiMapper.buildRankingsWithDrawUiState(
            ranks = uiState.value.tempRanks,
            myRank = currentLeaderboard?.myRank,
            isPaginateLoading = mutableStateOf(uiStateFlow.value.isPaginateLoading.value),
            slipsNeeded = currentLeaderboard?.slipsNeeded,
            totalTipsters = currentLeaderboard?.totalUsers,
            hasDraw = currentLeaderboard?.leaderboard?.draw != null,
            followingTipsters = followingIds,
            draw = currentLeaderboard?.leaderboard?.draw
        )
        uiStateFlow.value.totalTipsters.value = rankingState.totalTipsters
        if (pageNumber == 1) uiStateFlow.value.myRank.value = rankingState.myRank
        uiState.value.ranks.clear()
        uiState.value.ranks.addAll(rankingState.ranks)
        uiStateFlow.value.currentStoreLeaderboard.value = true
        uiStateFlow.value.hasDraw.value = rankingState.hasDraw
        uiStateFlow.value.draw.value = currentLeaderboard?.leaderboard?.draw
        // The pop-up check runs in its own coroutine, so this fetch does not wait for it. Without
        // a draw, showTop3PopUp keeps its earlier value.
        if (uiStateFlow.value.draw.value != null) {
            launch {
                uiStateFlow.value.showTop3PopUp.value = shouldShowTop3PopUpUseCase()
            }
        }
    }

    private suspend fun fetchLeaderboard() {
        val selectedCategory =
            uiStateFlow.value.leaderboardCategories.firstOrNull { it.category.isSelected.value }
        // Only a selected category grouped as CURRENT loads the current board. Any other grouping,
        // or no selected category, loads the all-time board.
        if (selectedCategory?.groupBy?.value == LeaderboardCategory.CURRENT) {
            fetchCurrentLeaderboard()
        } else {
            fetchAllTimeLeaderboard()
        }
    }

    private suspend fun fetchProfile(id: String) {
        // The mapper fills the profile fields directly into the shared state object.
        tipsterToStoreProfileUiMapper.bindProfile(
            uiStateFlow.value,
            getStoreProfileUseCase(id)
        )

        // The leaderboard is fetched only while ranks is empty, so a repeated profile load keeps
        // the current pages and page number.
        if (uiStateFlow.value.ranks.isNotEmpty()) return

        resetPagination()
        fetchLeaderboard()
    }

    private fun logEvent(event: AnalyticsEvent) {
        launch {
            logEventUseCase.logCase(event)
        }
    }

    private fun logFavoriteEvent() {
        // True means the store is followed, so the click is an unfollow and logs
        // StoreUnfollowEvent. False logs StoreFollowEvent, and null logs nothing.
        when (uiStateFlow.value.followMember.value) {
            true -> logEvent(StoreUnfollowEvent())
            false -> logEvent(StoreFollowEvent())
            else -> Unit
        }
    }

    // Called before each fetch that starts from page 1. hasMorePages stays false until that fetch
    // returns a full page.
    private fun resetPagination() {
        pageNumber = 1
        hasMorePages = false
    }
}
