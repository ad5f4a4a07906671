/*
 * Runs a tipster leaderboard screen by turning user actions (category, subcategory, filter,
 * region, paging, follow) into writes on the observable fields inside one
 * TipsterLeaderboardsUiState and then into a fetch. fetchSelectedLeaderboards resets paging and
 * picks one of four loaders by the selected category. Each loader runs in a coroutine, asks for
 * the followed tipsters, has RankingsUiMapper build a content state and publishes it. The three
 * paged loaders add their rows to the shared ranks list. Paging state lives in plain vars shared
 * by the loaders and the scroll handler. Current-leaderboard results are kept as two cached
 * states, so switching between leaderboard and prizes needs no refetch.
 */
package gr.dorberen.store.ui.tipster.leaderboard.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AllTimeLeaderboardUseCase
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.CommunityLeaderboardListRegion
import unnamed.FilterChangedEvent
import unnamed.FilterOption
import unnamed.FiltersClearedEvent
import unnamed.GetCurrentLeaderboardUseCase
import unnamed.GetFollowingTipstersUseCase
import unnamed.GetPreviousLeaderboardUseCase
import unnamed.GreekPrefectures
import unnamed.LeaderboardCategory
import unnamed.LeaderboardDetail
import unnamed.LeaderboardDetailUiState
import unnamed.LeaderboardPrefetchEvent
import unnamed.LeaderboardTab2
import unnamed.LeaderboardsUiState
import unnamed.LobbySetupBroadcast
import unnamed.RankItemUiState
import unnamed.RankingsUiMapper
import unnamed.RankingsUiState
import unnamed.RankingsWithDrawUiState
import unnamed.RegionFilterType
import unnamed.RegionUiItem
import unnamed.SetLeaderboardPopUpShownUseCase
import unnamed.ShouldShowLeaderboardPopUpUseCase
import unnamed.SubcategoryTab
import unnamed.TipsterCategory
import unnamed.TipsterLeaderboardsUiState
import unnamed.TipsterSetupBroadcast
import unnamed.TipsterTopWinnersUseCase
import unnamed.ToggleTipsterFollowUseCase
import unnamed.WinnersUiState
import unnamed.delayFor

/**
 * tipsterRegionsUiMapper is used only to fill the region list at construction, so it is not kept
 * as a property.
 */
class TipsterLeaderboardsViewModel(
    private val getTipsterTopWinnersUseCase: TipsterTopWinnersUseCase,
    private val getPreviousLeaderboardUseCase: GetPreviousLeaderboardUseCase,
    private val tipsterLeaderboardsUiMapper: RankingsUiMapper,
    private val getCurrentLeaderboardUseCase: GetCurrentLeaderboardUseCase,
    private val getAllTimeLeaderboardUseCase: AllTimeLeaderboardUseCase,
    private val getFollowingTipstersUseCase: GetFollowingTipstersUseCase,
    private val shouldShowLeaderboardPopUpUseCase: ShouldShowLeaderboardPopUpUseCase,
    private val setLeaderboardPopUpShownUseCase: SetLeaderboardPopUpShownUseCase,
    private val toggleTipsterFollowUseCase: ToggleTipsterFollowUseCase,
    private val lobbySetupBroadcast: LobbySetupBroadcast,
    private val tipsterSetupBroadcast: TipsterSetupBroadcast,
    private val logEventUseCase: AnalyticCaseUseCase,
    tipsterRegionsUiMapper: GreekPrefectures
) : BaseViewModel() {
    /**
     * Which past leaderboard to load; loadPreviousLeaderboard decrements it and
     * loadNextLeaderboard increments it. resetPagination leaves it alone, so it survives category
     * switches.
     */
    private var previousPageIndex: Int = 1
    /**
     * Overwritten with the leaderboards value of each previous-leaderboard response that has one.
     */
    private var rankIndex: Int = 2
    /**
     * 1-based page sent to the use cases as a string; reset to 1 per new query and incremented by
     * onPaginateScroll.
     */
    private var pageNumber: Int = 1
    /**
     * Built only by fetchCurrentLeaderboards and published by showSelectedContent while the
     * LEADERBOARD subcategory is selected.
     */
    private var cachedLeaderboard: RankingsWithDrawUiState? = null
    /**
     * Built from a current-leaderboard response only when no region is selected, so a
     * region-filtered fetch keeps the earlier prizes.
     */
    private var cachedPrizes: LeaderboardsUiState? = null
    /**
     * True only when the last page returned exactly 20 rows; onPaginateScroll does nothing while
     * it is false.
     */
    private var canLoadMore = false

    /**
     * The state object is never replaced. Its inner holders are changed in place, so observers
     * must watch those fields and not rely on uiStateFlow emitting again.
     */
    private val uiState = MutableStateFlow(TipsterLeaderboardsUiState())
    val uiStateFlow: StateFlow<TipsterLeaderboardsUiState> = uiState.asStateFlow()

    init {
        // Filled once here; later code only reads the list.
        uiState.value.regions.value = tipsterRegionsUiMapper.localizedPrefectures()
    }

    /**
     * Gives content a copy whose rank list reflects the toggle, so observers of content see a new
     * value. Content types without ranks or topWinners are put back unchanged.
     */
    private fun updateFollowState(loyaltyId: String) {
        uiState.value.content.value = when (val content = uiState.value.content.value) {
            is RankingsWithDrawUiState -> content.copy(
                ranks = content.ranks.toggleFollowInRanks(loyaltyId)
            )
            is RankingsUiState -> content.copy(
                ranks = content.ranks.toggleFollowInRanks(loyaltyId)
            )
            is LeaderboardDetailUiState -> content.copy(
                ranks = content.ranks.toggleFollowInRanks(loyaltyId)
            )
            is WinnersUiState -> content.copy(
                topWinners = content.topWinners.toggleFollowInRanks(loyaltyId)
            )
            else -> content
        }
    }

    /**
     * When the cache for the selected subcategory is still null, for example before any current
     * fetch has finished, content is left as it was.
     */
    private fun showSelectedContent() {
        when (uiState.value.selectedSubcategory.value) {
            LeaderboardTab2.LEADERBOARD -> cachedLeaderboard?.let {
                uiState.value.content.value = it
            }
            LeaderboardTab2.PRIZES -> cachedPrizes?.let {
                uiState.value.content.value = it
            }
        }
    }

    /**
     * The matching item is flipped in place via apply, and the returned list holds the same
     * objects. Example: ranks [A, B] with B unfollowed and loyaltyId B gives B followed. Every
     * duplicate of that id flips too.
     */
    private fun List<RankItemUiState>.toggleFollowInRanks(
        loyaltyId: String
    ): List<RankItemUiState> {
        return map { rank ->
            if (rank.loyaltyId == loyaltyId) {
                rank.apply {
                    followButtonUiItem.isFollowed.value = !followButtonUiItem.isFollowed.value
                }
            } else rank
        }
    }

    /**
     * Loaders add to ranks and never replace it, so this must run before page 1 of any new query
     * or old rows would stay ahead of the new ones.
     */
    private fun resetPagination() {
        pageNumber = 1
        canLoadMore = false
        uiState.value.ranks.clear()
    }

    /**
     * Rating sort asks for 500 rows in one page. Because canLoadMore compares against 20, a
     * rating-sorted page of 500 rows or of 7 rows both end paging, while 20 rows allows one more
     * page.
     */
    private fun fetchAllTimeLeaderboards() {
        launch {
            uiState.value.isLoading.value = true

            val selectedRegion = uiState.value.selectedRegion.value
            val leaderboardSize = if (uiState.value.isSortedByRating.value) 500 else 20

            // The prefetch event is logged in its own child coroutine, only for pages after the
            // first, so logging does not hold up the request.
            if (pageNumber > 1) launch {
                logEventUseCase.logCase(LeaderboardPrefetchEvent())
            }
            val leaderboardListResponse = getAllTimeLeaderboardUseCase.invoke(
                region = selectedRegion,
                page = pageNumber.toString(),
                rpp = leaderboardSize.toString()
            )

            // A full page of 20 means more results may follow
            canLoadMore = (leaderboardListResponse?.leaderboard?.leaderboard?.size ?: 0) == 20
            // ranks passed to the mapper is the total of all pages loaded so far. A null response
            // adds nothing.
            uiState.value.ranks.addAll(leaderboardListResponse?.leaderboard?.leaderboard.orEmpty())
            // Falls back to an empty loyalty id when the lobby setup has none.
            val followingTipsters = getFollowingTipstersUseCase(
                loyaltyId = lobbySetupBroadcast.setup.value.loyaltyId.orEmpty(), stores = null)
            // All-time results are not cached, so switching subcategory cannot bring them back
            // after other content is shown.
            uiState.value.content.value =
                tipsterLeaderboardsUiMapper.buildRankingsUiState(
                    ranks = uiState.value.ranks,
                    myRank = leaderboardListResponse?.myRank,
                    selectedRegion = uiState.value.selectedRegionValue.value,
                    isPaginateLoading = uiState.value.isPaginateLoading,
                    isRanksSortedByRating = uiState.value.isSortedByRating.value,
                    totalTipsters = leaderboardListResponse?.totalUsers,
                    slipsNeeded = leaderboardListResponse?.slipsNeeded,
                    followingTipsters = followingTipsters
                )

            // Both flags are cleared because the same function serves the first load and
            // pagination.
            uiState.value.isLoading.value = false
            uiState.value.isPaginateLoading.value = false
        }
    }

    /**
     * Paged like the all-time loader. It also stores slipsNeeded and writes to the caches, not to
     * content directly.
     */
    private fun fetchCurrentLeaderboards() {
        launch {
            uiState.value.isLoading.value = true

            val selectedRegion = uiState.value.selectedRegion.value

            if (pageNumber > 1) launch {
                logEventUseCase.logCase(LeaderboardPrefetchEvent())
            }
            val finalCurrentLeaderboardSituation = getCurrentLeaderboardUseCase.invoke(
                region = selectedRegion,
                page = pageNumber.toString(),
                rpp = (if (uiState.value.isSortedByRating.value) 500 else 20).toString()
            )

            // Becomes empty when the response or its slipsNeeded is missing.
            uiState.value.slipsNeeded.value = finalCurrentLeaderboardSituation?.slipsNeeded.orEmpty()

            canLoadMore = (finalCurrentLeaderboardSituation?.leaderboard?.leaderboard?.size ?: 0) == 20
            uiState.value.ranks.addAll(finalCurrentLeaderboardSituation?.leaderboard?.leaderboard.orEmpty())

            val followingTipsters = getFollowingTipstersUseCase(
                loyaltyId = lobbySetupBroadcast.setup.value.loyaltyId.orEmpty(), stores = null)

            // This leaderboard view is always built with hasDraw false and no draw.
            cachedLeaderboard =
                tipsterLeaderboardsUiMapper.buildRankingsWithDrawUiState(
                    ranks = uiState.value.ranks,
                    myRank = finalCurrentLeaderboardSituation?.myRank,
                    selectedRegion = uiState.value.selectedRegionValue.value,
                    isPaginateLoading = uiState.value.isPaginateLoading,
                    isRanksSortedByRating = uiState.value.isSortedByRating.value,
                    totalTipsters = finalCurrentLeaderboardSituation?.totalUsers,
                    slipsNeeded = finalCurrentLeaderboardSituation?.slipsNeeded,
                    hasDraw = false,
                    draw = null,
                    followingTipsters = followingTipsters
                )

            // Prizes are only rebuilt when no region is selected
            if (selectedRegion == null) {
                // Prizes are built from the same response that feeds the leaderboard.
                cachedPrizes = tipsterLeaderboardsUiMapper.buildLeaderboardsUiState(
                    leaderboards = finalCurrentLeaderboardSituation
                )
            }

            // If PRIZES is selected during a region-filtered fetch, the prizes shown stay the
            // earlier, unfiltered ones.
            showSelectedContent()

            // The loading flags stay set until delayFor returns.
            delayFor()

            uiState.value.isLoading.value = false
            uiState.value.isPaginateLoading.value = false
        }
    }

    /**
     * resetPagination runs synchronously before the loader launches its coroutine, so the loader
     * always reads page 1 and an empty ranks list.
     */
    private fun fetchSelectedLeaderboards() {
        resetPagination()
        when (uiState.value.selectedCategory.value) {
            LeaderboardCategory.CURRENT -> fetchCurrentLeaderboards()
            LeaderboardCategory.ALL_TIME -> fetchAllTimeLeaderboards()
            // Reopening this category shows the past leaderboard last browsed, not the latest one.
            LeaderboardCategory.PREVIOUS_LEADERBOARDS -> fetchPreviousLeaderboard(previousPageIndex)
            LeaderboardCategory.TOP_WINNERS -> fetchTopWinners()
        }
    }

    /**
     * index picks the past leaderboard and pageNumber pages within it. No page size is sent, yet
     * canLoadMore still expects 20 rows per full page.
     */
    private fun fetchPreviousLeaderboard(index: Int) {
        launch {
            uiState.value.isLoading.value = true
            if (pageNumber > 1) launch { logEventUseCase.logCase(LeaderboardPrefetchEvent()) }
            val currentLeaderboardDetailResponseDto = getPreviousLeaderboardUseCase.invoke(
                index = index,
                pageNumber = pageNumber.toString()
            )
            // Kept unchanged when the response has no leaderboards value.
            currentLeaderboardDetailResponseDto?.leaderboards?.let { rankIndex = it }
            canLoadMore = (currentLeaderboardDetailResponseDto?.ranks?.size ?: 0) == 20
            uiState.value.slipsNeeded.value = currentLeaderboardDetailResponseDto?.slipsNeeded.orEmpty()
            uiState.value.ranks.addAll(currentLeaderboardDetailResponseDto?.ranks.orEmpty())
            val followingTipsters = getFollowingTipstersUseCase(
                loyaltyId = lobbySetupBroadcast.setup.value.loyaltyId.orEmpty(), stores = null)

            // previousPageIndex is passed here, not index. They are equal for every shown caller,
            // since the pre-increment and pre-decrement calls pass the updated field.
            uiState.value.content.value =
                tipsterLeaderboardsUiMapper.buildLeaderboardDetailUiState(
                    previousLeaderboard = previousPageIndex,
                    leaderboard = LeaderboardDetail(
                        dateStart = currentLeaderboardDetailResponseDto?.dateStart,
                        dateEnd = currentLeaderboardDetailResponseDto?.dateEnd,
                        ranks = uiState.value.ranks,
                        myRank = currentLeaderboardDetailResponseDto?.myRank,
                        leaderboards = currentLeaderboardDetailResponseDto?.leaderboards,
                        slipsNeeded = currentLeaderboardDetailResponseDto?.slipsNeeded,
                        totalUsers = currentLeaderboardDetailResponseDto?.totalUsers
                    ),
                    isPaginateLoading = uiState.value.isPaginateLoading,
                    followingTipsters = followingTipsters
                )

            uiState.value.isLoading.value = false
            uiState.value.isPaginateLoading.value = false
        }
    }

    /**
     * One unpaged request. It does not touch ranks, canLoadMore or isPaginateLoading.
     */
    private fun fetchTopWinners() {
        launch {
            uiState.value.isLoading.value = true

            val topWinnersPersonalCards = getTipsterTopWinnersUseCase.getTopWinners()

            val followingTipsters = getFollowingTipstersUseCase(
                loyaltyId = lobbySetupBroadcast.setup.value.loyaltyId.orEmpty(),
                stores = null
            )

            uiState.value.content.value = tipsterLeaderboardsUiMapper.buildWinnersUiState(
                winners = topWinnersPersonalCards, followingTipsters = followingTipsters)

            uiState.value.isLoading.value = false
        }
    }

    /**
     * Runs in its own coroutine, so the caller goes on without waiting for the log.
     */
    private fun logEvent(event: AnalyticsEvent) {
        launch {
            logEventUseCase.logCase(event)
        }
    }

    /**
     * Hides the pop-up at once, then records that it was shown, so a later
     * shouldShowLeaderboardPopUpUseCase call can use that record.
     */
    fun toggleLeaderboardDialog() {
        launch {
            uiState.value.showLeaderboardPopUp.value = false
            setLeaderboardPopUpShownUseCase.invoke()
        }
    }

    fun setPopUpVisible(isVisible: Boolean) {
        uiState.value.showNotEligibleDialog.value = isVisible
    }

    /**
     * The first fetch and the pop-up check run concurrently; neither waits for the other.
     */
    fun init() {
        fetchSelectedLeaderboards()
        launch {
            uiState.value.showLeaderboardPopUp.value =
                shouldShowLeaderboardPopUpUseCase.invoke()
        }
    }

    /**
     * Clears the selected category before marking TOP_WINNERS, so at most one category stays
     * selected, assuming one was selected before.
     */
    fun initAndShowTopWinners() {
        launch {
            uiState.value.categories.find { it.category.isSelected.value }?.category?.isSelected?.value = false
            uiState.value.categories.find { it.groupBy.value == LeaderboardCategory.TOP_WINNERS }
                ?.category?.isSelected?.value = true
            uiState.value.selectedCategory.value = LeaderboardCategory.TOP_WINNERS
            fetchSelectedLeaderboards()
        }
    }

    /**
     * The event is logged before the early return, so re-tapping the selected ALL filter still
     * logs. Choosing REGION only opens the region list; the fetch waits for onRegionClicked. ALL
     * and RATING clear the region and refetch at once, even when RATING is already selected.
     */
    fun applyFilter(filter: FilterOption) {
        logEvent(FilterChangedEvent())

        if (filter.isSelected.value && filter.type
            == RegionFilterType.ALL) return

        if (!filter.isSelected.value) {
            // Unselects the selected tab of the selected category before the new filter is marked,
            // keeping one filter active.
            uiState.value.categories.find { it.category.isSelected.value }
                ?.tabs?.find { it.isSelected.value }?.isSelected?.value = false
            filter.isSelected.value = true
        }

        uiState.value.showRegions.value = filter.type == RegionFilterType.REGION

        if (filter.type == RegionFilterType.ALL || filter.type
            == RegionFilterType.RATING) {
            uiState.value.selectedRegion.value = null
            uiState.value.selectedRegionValue.value = null
            uiState.value.isSortedByRating.value = filter.type == RegionFilterType.RATING
            fetchSelectedLeaderboards()
        }
    }

    fun loadPreviousLeaderboard() {
        // Only valid while a past leaderboard detail is shown; any other content makes this cast
        // throw.
        val leaderboard = uiState.value.content.value as LeaderboardDetailUiState
        // Both buttons stay hidden until the fetch publishes a new detail state.
        leaderboard.showPreviousButton.value = false
        leaderboard.showNextButton.value = false
        resetPagination()
        // Pre-decrement: with previousPageIndex 3, index 2 is fetched and the field becomes 2.
        fetchPreviousLeaderboard(--previousPageIndex)
    }

    /**
     * type comes from the caller, not selectedCategory. pageNumber is bumped before the loader
     * reads it, and the loader clears isPaginateLoading when done.
     */
    fun onPaginateScroll(type: LeaderboardCategory) {
        launch {
            if (canLoadMore) {
                uiState.value.isPaginateLoading.value = true
                pageNumber++
                when (type) {
                    LeaderboardCategory.CURRENT -> fetchCurrentLeaderboards()
                    LeaderboardCategory.ALL_TIME -> fetchAllTimeLeaderboards()
                    LeaderboardCategory.PREVIOUS_LEADERBOARDS -> fetchPreviousLeaderboard(previousPageIndex)
                    else -> uiState.value.isPaginateLoading.value = false
                }
            }
        }
    }

    fun loadNextLeaderboard() {
        val leaderboard = uiState.value.content.value as LeaderboardDetailUiState
        leaderboard.showPreviousButton.value = false
        leaderboard.showNextButton.value = false
        resetPagination()
        // Pre-increment: with previousPageIndex 2, index 3 is fetched and the field becomes 3.
        fetchPreviousLeaderboard(++previousPageIndex)
    }

    fun onRegionClicked(item: RegionUiItem) {
        launch {
            // logEvent starts its own coroutine, so the log does not delay the fetch.
            logEvent(CommunityLeaderboardListRegion())
            uiState.value.selectedRegion.value = item.code
            uiState.value.selectedRegionValue.value = item.name
            uiState.value.showRegions.value = false
            fetchSelectedLeaderboards()
        }
    }

    fun onCategoryClicked(category: TipsterCategory) {
        // Tapping the selected category does nothing: no log, no refetch.
        if (category.category.isSelected.value) return

        logEvent(category.tabAction)

        uiState.value.selectedRegion.value = null
        uiState.value.selectedRegionValue.value = null
        uiState.value.showRegions.value = false
        // Rating sort follows that category's RATING tab, keeping its earlier choice; a category
        // without such a tab sorts normally.
        uiState.value.isSortedByRating.value =
            category.tabs.find { it.type == RegionFilterType.RATING }?.isSelected?.value ?: false

        uiState.value.categories.find { it.category.isSelected.value }
            ?.category?.isSelected?.value = false
        category.category.isSelected.value = true

        uiState.value.selectedCategory.value = category.groupBy.value

        fetchSelectedLeaderboards()
    }

    /**
     * No fetch happens here. Only the cached current-leaderboard states are swapped, so content
     * changes only if that cache exists.
     */
    fun onSubcategoryClicked(selectedCategory: TipsterCategory?, subcategory: SubcategoryTab) {
        if (subcategory.isSelected.value) return

        logEvent(subcategory.event)

        selectedCategory?.subCategories?.find { it.isSelected.value }
            ?.isSelected?.value = false
        subcategory.isSelected.value = true

        uiState.value.selectedSubcategory.value = subcategory.type.value
        showSelectedContent()
    }

    /**
     * Only logs; it changes no filter state.
     */
    fun clearFilters() = logEvent(FiltersClearedEvent())

    fun onTipsterFollowClicked(loyaltyId: String) {
        // updateFollowState runs only after toggleFollow returns, so the local flag flips after
        // the request.
        launchWithProgress {
            toggleTipsterFollowUseCase.toggleFollow(loyaltyId)
            updateFollowState(loyaltyId)
        }
    }
}
