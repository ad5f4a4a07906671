package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth

/** A tipster's place in a leaderboard as the tipster API gives it: the code's other name for [Rank]. */
typealias RankingEntry = Rank

/** The current leaderboard's draw: the code's other name for [TipsterLeaderboardDraw]. */
typealias DrawInfo = TipsterLeaderboardDraw

/** A leaderboard with its rewards: the code's other name for [TipsterLeaderboards]. */
typealias LeaderboardsResponse = TipsterLeaderboards

/** A previous leaderboard: the code's other name for [TipsterPreviousLeaderboard]. */
typealias LeaderboardDetail = TipsterPreviousLeaderboard

/** A store's event as its profile lists it: the code's other name for [TipsterProfileStoreEventUiItem]. */
typealias ProfileEvent = TipsterProfileStoreEventUiItem

/** The profile's own agent state under the view model's name. */
typealias StoreUiState = TipsterMyAgentProfileUiState

/** The tabs of an agent's profile (store leaderboard, open bets, hot bets, store events): the code's other name for [TipsterProfileCategoryUiItem]. */
typealias ProfileCategory = TipsterProfileCategoryUiItem

/** A tipster's row in a leaderboard: the code's other names for [TipsterLeaderboardsLeaderboardRankUiItem]. */
typealias RankItemUiState = TipsterLeaderboardsLeaderboardRankUiItem
typealias TipsterLeaderboardRankItem = TipsterLeaderboardsLeaderboardRankUiItem

/** A page of a leaderboard with the player's own row. */
data class RankingsUiState(
    val ranks: List<TipsterLeaderboardsLeaderboardRankUiItem>,
    val myRank: TipsterLeaderboardsLeaderboardRankUiItem?,
    val selectedRegion: MutableState<String?>,
    val isPaginateLoading: MutableState<Boolean>,
    val totalTipsters: String?,
    val slipsNeeded: String?,
) : ScoreCardContent {
    @androidx.compose.runtime.Composable
    override fun render(
        onTipsterClicked: (String) -> Unit,
        onPreviousLeaderboardsClicked: () -> Unit,
        onNextLeaderboardsClicked: () -> Unit,
        onEligibleClicked: () -> Unit,
        onPaginateScroll: (LeaderboardCategory) -> Unit,
        onTipsterFollowClicked: (String) -> Unit
    ) = RankingsList(LeaderboardCategory.ALL_TIME, isPaginateLoading, onPaginateScroll) {
        tipsterLeaderboardRankItems(
            region = selectedRegion, myRank = myRank, ranks = ranks, tipstersTotal = totalTipsters,
            slipsNeeded = slipsNeeded, draw = null, onTipsterClicked = onTipsterClicked,
            onEligibleClicked = onEligibleClicked, onTipsterFollowClicked = onTipsterFollowClicked,
            onTop3Clicked = onEligibleClicked
        )
    }
}

/** A page of the current leaderboard with the player's own row and the month's draw. */
data class RankingsWithDrawUiState(
    val selectedRegion: MutableState<String?>,
    val ranks: List<TipsterLeaderboardsLeaderboardRankUiItem>,
    val myRank: TipsterLeaderboardsLeaderboardRankUiItem?,
    val isPaginateLoading: MutableState<Boolean>,
    val totalTipsters: String?,
    val slipsNeeded: String?,
    val hasDraw: Boolean,
    val draw: DrawInfo?,
) : ScoreCardContent {
    @androidx.compose.runtime.Composable
    override fun render(
        onTipsterClicked: (String) -> Unit,
        onPreviousLeaderboardsClicked: () -> Unit,
        onNextLeaderboardsClicked: () -> Unit,
        onEligibleClicked: () -> Unit,
        onPaginateScroll: (LeaderboardCategory) -> Unit,
        onTipsterFollowClicked: (String) -> Unit
    ) = RankingsList(LeaderboardCategory.CURRENT, isPaginateLoading, onPaginateScroll) {
        tipsterLeaderboardRankItems(
            region = selectedRegion, myRank = myRank, ranks = ranks, tipstersTotal = totalTipsters,
            slipsNeeded = slipsNeeded, hasDraw = hasDraw, currentStoreLeaderboard = true, draw = draw,
            onTipsterClicked = onTipsterClicked, onEligibleClicked = onEligibleClicked,
            onTipsterFollowClicked = onTipsterFollowClicked, onTop3Clicked = onEligibleClicked
        )
    }
}

/** A leaderboard's rows in a list that asks for the next page of its category once its end shows (as [TipsterPreviousLeaderboardUiItem] does). */
@androidx.compose.runtime.Composable
private fun RankingsList(
    category: LeaderboardCategory,
    isPaginateLoading: MutableState<Boolean>,
    onPaginateScroll: (LeaderboardCategory) -> Unit,
    items: androidx.compose.foundation.lazy.LazyListScope.() -> Unit
) {
    val listState = androidx.compose.foundation.lazy.rememberLazyListState()
    val isAtEnd = androidx.compose.runtime.remember {
        androidx.compose.runtime.derivedStateOf {
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            listState.layoutInfo.totalItemsCount > 0 && last == listState.layoutInfo.totalItemsCount - 1
        }
    }
    androidx.compose.runtime.LaunchedEffect(isAtEnd.value) {
        if (isAtEnd.value && !isPaginateLoading.value) onPaginateScroll(category)
    }
    androidx.compose.foundation.lazy.LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = listState
    ) { items() }
}

/** A leaderboard's reward for a place: the code's other name for [TipsterLeaderboardsRewardUiItem]. */
typealias RewardItemUiState = TipsterLeaderboardsRewardUiItem

/** The current leaderboard's title, description and rewards: the code's other name for [TipsterCurrentLeaderboardPrizesUiItem]. */
typealias LeaderboardsUiState = TipsterCurrentLeaderboardPrizesUiItem

/** A previous leaderboard (its dates, whether older or newer ones follow, its rows): the code's other name for [TipsterPreviousLeaderboardUiItem]. */
typealias LeaderboardDetailUiState = TipsterPreviousLeaderboardUiItem

/** The top winners' rows: the code's other name for [TipsterLeaderboardTopWinnersUiItem]. */
typealias WinnersUiState = TipsterLeaderboardTopWinnersUiItem

/** A leaderboard category (current, all time, previous, top winners) of the leaderboards or of an agent's profile: its chip, the leaderboard it loads, whether it has sub-categories and filters, its tabs and filters, the event its tap logs. */
data class TipsterCategory(
    val category: TipsterCategoryUiItem,
    val groupBy: MutableState<LeaderboardCategory>,
    val isClickable: MutableState<Boolean>,
    val subCategories: List<SubcategoryTab>,
    val tabs: List<FilterOption>,
    val tabAction: AnalyticsEvent,
)

/** One of an agent's stores in the store list: its number, address and whether it is the one shown. */
data class StoreItem(
    val storeId: String,
    val address: String,
    val isSelected: MutableState<Boolean>,
)

/** The tipster set-up as the agent profile reads it (its stores and the one shown): the code's other name for [TipsterSetup]. */
typealias TipsterDetails = TipsterSetup
