/*
 * Collects the observable state of an agent profile screen: a loading flag, the store list, header
 * figures held as display strings, bet and event lists, leaderboard ranks and pagination flags.
 * Four profile categories start with the store leaderboard selected, matching selectedCategory's
 * default, and each pairs a label resource, a ProfileSection and a tab event. Two leaderboard
 * categories, current and all-time, likewise start with current selected. Most fields are Compose
 * MutableState holders or a SnapshotStateList, so UI reading them recomposes when they change,
 * while tempRanks is a plain list that triggers no recomposition.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Defaults are evaluated per construction, so each new instance gets its own holders, but copy()
 * passes the same MutableState objects and lists, so a write through a copy shows in the original.
 * The selected section lives in two places, selectedCategory and each category's isSelected, and
 * nothing here ties them, so code that changes one must change the other to keep them in step. The
 * four numeric header fields start from 0.0.formatDecimal(), so their first text follows that
 * function's format, while storeId starts at "-" and followers at "0".
 */
data class TipsterMyAgentProfileUiState(
    val isLoading: MutableState<Boolean> = mutableStateOf(false),
    // ---------------------- Stores ---------------------
    val stores: MutableState<List<StoreItem>> = mutableStateOf(emptyList()),
    // ---------------------- Header ---------------------
    val showAllStoresIcon: MutableState<Boolean> = mutableStateOf(false),
    val storeId: MutableState<String> = mutableStateOf("-"),
    val address: MutableState<String> = mutableStateOf(""),
    val followers: MutableState<String> = mutableStateOf("0"),
    val performanceIndexMonthly: MutableState<String> = mutableStateOf(0.0.formatDecimal()),
    val performanceIndexAllTime: MutableState<String> = mutableStateOf(0.0.formatDecimal()),
    val winnabilityRateMonthly: MutableState<String> = mutableStateOf(0.0.formatDecimal()),
    val winnabilityRateAllTime: MutableState<String> = mutableStateOf(0.0.formatDecimal()),
    // ---------------------- Categories ---------------------
    val categories: List<TipsterProfileCategoryUiItem> = listOf(
        TipsterProfileCategoryUiItem(
            category = TipsterCategoryUiItem(
                valueRes = R.string.storeLeaderboard,
                isSelected = mutableStateOf(true)
            ),
            type = mutableStateOf(ProfileSection.STORE_LEADERBOARD),
            event = CommunityLeaderboardTab()
        ),
        TipsterProfileCategoryUiItem(
            category = TipsterCategoryUiItem(
                valueRes = R.string.openBets,
                isSelected = mutableStateOf(false)
            ),
            type = mutableStateOf(ProfileSection.OPEN_BETS),
            event = OpenBetsCommunityTab()
        ),
        TipsterProfileCategoryUiItem(
            category = TipsterCategoryUiItem(
                valueRes = R.string.hotBets,
                isSelected = mutableStateOf(false)
            ),
            type = mutableStateOf(ProfileSection.HOT_BETS),
            event = HotBetsCommunityTab()
        ),
        TipsterProfileCategoryUiItem(
            category = TipsterCategoryUiItem(
                valueRes = R.string.storeEvents,
                isSelected = mutableStateOf(false)
            ),
            type = mutableStateOf(ProfileSection.STORE_EVENTS),
            event = StoreEventsTabEvent()
        )
    ),
    val selectedCategory: MutableState<ProfileSection> = mutableStateOf(
        ProfileSection.STORE_LEADERBOARD
    ),
    // ---------------------- Bets ----------------------
    val openBets: MutableState<List<BettingSlip>> = mutableStateOf(emptyList()),
    val hotBets: MutableState<List<BettingSlip>> = mutableStateOf(emptyList()),
    // ---------------------- Events ----------------------
    val storeEvents: MutableState<List<ProfileEvent>> = mutableStateOf(emptyList()),
    // ---------------------- Leaderboard ----------------------
    val myRank: MutableState<TipsterLeaderboardsLeaderboardRankUiItem?> = mutableStateOf(null),
    val ranks: SnapshotStateList<TipsterLeaderboardsLeaderboardRankUiItem> = SnapshotStateList(),
    val tempRanks: MutableList<RankingEntry> = mutableListOf(),
    val leaderboardCategories: List<TipsterCategory> = listOf(
        TipsterCategory(
            category = TipsterCategoryUiItem(
                valueRes = R.string.currentLeaderboard,
                isSelected = mutableStateOf(true)
            ),
            groupBy = mutableStateOf(LeaderboardCategory.CURRENT),
            isClickable = mutableStateOf(true),
            subCategories = emptyList(),
            tabs = emptyList(),
            tabAction = AllCategoryAction()
        ),
        TipsterCategory(
            category = TipsterCategoryUiItem(
                valueRes = R.string.allTimeLeaderboard,
                isSelected = mutableStateOf(false)
            ),
            groupBy = mutableStateOf(LeaderboardCategory.ALL_TIME),
            isClickable = mutableStateOf(true),
            subCategories = emptyList(),
            tabs = emptyList(),
            tabAction = CommunityLeaderboardAllTimeTab()
        )
    ),
    val onFollowersClicked: MutableState<String?> = mutableStateOf(null),
    val isPaginateLoading: MutableState<Boolean> = mutableStateOf(false),
    val totalTipsters: MutableState<String?> = mutableStateOf(null)
)
