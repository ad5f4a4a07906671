package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier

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

/** A page of a leaderboard with the player's own row. */
data class RankingsUiState(
    val ranks: List<TipsterLeaderboardsLeaderboardRankUiItem>,
    val myRank: TipsterLeaderboardsLeaderboardRankUiItem?,
    val selectedRegion: MutableState<String?>,
    val isPaginateLoading: MutableState<Boolean>,
    val totalTipsters: String?,
    val slipsNeeded: String?,
)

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
)

/** A leaderboard's reward for a place. */
data class RewardItemUiState(
    val id: String,
    val rewardStringResId: Int,
    val backgroundColor: androidx.compose.ui.graphics.Color,
    val title: String,
    val description: String,
    val banner: String,
    val date: String,
)

/** The current leaderboard's title, description and rewards. */
data class LeaderboardsUiState(
    val leaderboardTitle: String,
    val leaderboardDescription: String,
    val rewards: List<RewardItemUiState>,
)

/** A previous leaderboard: its dates, whether older or newer ones follow, its rows. */
data class LeaderboardDetailUiState(
    val leaderboardTitle: String,
    val showPreviousNavigation: MutableState<Boolean>,
    val showNextNavigation: MutableState<Boolean>,
    val items: List<TipsterLeaderboardsLeaderboardRankUiItem>,
    val myRank: TipsterLeaderboardsLeaderboardRankUiItem?,
    val isPaginateLoading: MutableState<Boolean>,
    val totalTipsters: String?,
    val slipsNeeded: String?,
)

/** The top winners' rows. */
data class WinnersUiState(val items: List<TipsterLeaderboardsLeaderboardRankUiItem>)

/** A leaderboard tab of an agent's profile (current, all time): its chip and the leaderboard it loads. */
data class TipsterCategory(
    val category: TipsterCategoryUiItem,
    val groupBy: MutableState<LeaderboardCategory>,
    val isClickable: MutableState<Boolean>,
    val subCategories: List<Any>,
    val tabs: List<Any>,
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
