package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Defaults are evaluated per instance, so each state gets its own MutableState holders; copy()
 * shares them with the original instead.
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
    val performanceIndexMonthly: MutableState<String> = mutableStateOf(formatDecimal(0.0)),
    val performanceIndexAllTime: MutableState<String> = mutableStateOf(formatDecimal(0.0)),
    val winnabilityRateMonthly: MutableState<String> = mutableStateOf(formatDecimal(0.0)),
    val winnabilityRateAllTime: MutableState<String> = mutableStateOf(formatDecimal(0.0)),
    // ---------------------- Categories ---------------------
    val categories: List<TipsterProfileCategoryUiItem> = listOf(
        TipsterProfileCategoryUiItem(
            category = TipsterCategoryUiItem(
                name = StringRes.storeLeaderboard,
                isSelected = mutableStateOf(true)
            ),
            section = mutableStateOf(ProfileSection.STORE_LEADERBOARD),
            tabAction = CommunityLeaderboardTab()
        ),
        TipsterProfileCategoryUiItem(
            category = TipsterCategoryUiItem(
                name = StringRes.openBets,
                isSelected = mutableStateOf(false)
            ),
            section = mutableStateOf(ProfileSection.OPEN_BETS),
            tabAction = OpenBetsCommunityTab()
        ),
        TipsterProfileCategoryUiItem(
            category = TipsterCategoryUiItem(
                name = StringRes.hotBets,
                isSelected = mutableStateOf(false)
            ),
            section = mutableStateOf(ProfileSection.HOT_BETS),
            tabAction = HotBetsCommunityTab()
        ),
        TipsterProfileCategoryUiItem(
            category = TipsterCategoryUiItem(
                name = StringRes.storeEvents,
                isSelected = mutableStateOf(false)
            ),
            section = mutableStateOf(ProfileSection.STORE_EVENTS),
            tabAction = StoreEventsTabEvent()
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
    val myRank: MutableState<RankItemUiState?> = mutableStateOf(null),
    val ranks: SnapshotStateList<RankItemUiState> = SnapshotStateList(),
    val tempRanks: MutableList<RankingEntry> = mutableListOf(),
    val leaderboardCategories: List<TipsterCategory> = listOf(
        TipsterCategory(
            category = TipsterCategoryUiItem(
                name = StringRes.currentLeaderboard,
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
                name = StringRes.allTimeLeaderboard,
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
