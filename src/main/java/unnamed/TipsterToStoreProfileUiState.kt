/*
 * Holds the state of a store profile screen, with most fields wrapped in Compose MutableState
 * holders so that composables reading them recompose when a value changes. The defaults open on
 * the store leaderboard: the first of four profile categories is selected, selectedCategory
 * matches it, and of the two leaderboard categories the current one is selected. Bet and event
 * lists start empty, and the nullable holders such as followMember, myRank, draw and the click and
 * navigation fields start as null. ranks is a SnapshotStateList, but tempRanks is a plain
 * MutableList, so changing tempRanks alone triggers no recomposition.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Default argument expressions are evaluated again on each construction, so every instance gets
 * its own state holders and lists rather than sharing them with other instances. Because the
 * fields are holders, the screen updates by assigning .value on them; copy() is shallow, so a copy
 * would share the same holder objects with the original. The isSelected flags inside categories
 * and leaderboardCategories are separate from selectedCategory, and nothing here keeps them in
 * step. Whoever changes the selection must update both, or the highlighted tab and the shown
 * section can disagree.
 */
data class TipsterToStoreProfileUiState(
    val isLoading: MutableState<Boolean> = mutableStateOf(false),
    val storeId: MutableState<String> = mutableStateOf("-"),
    val address: MutableState<String> = mutableStateOf(""),
    val followers: MutableState<String> = mutableStateOf("0"),
    val inStore: MutableState<Boolean> = mutableStateOf(false),
    val categories: List<ProfileCategory> = listOf(
        ProfileCategory(
            category = TipsterCategoryUiItem(
                valueRes = R.string.storeLeaderboard,
                isSelected = mutableStateOf(true)
            ),
            type = mutableStateOf(ProfileSection.STORE_LEADERBOARD),
            event = CommunityLeaderboardTab(),
        ),
        ProfileCategory(
            category = TipsterCategoryUiItem(
                valueRes = R.string.openBets,
                isSelected = mutableStateOf(false)
            ),
            type = mutableStateOf(ProfileSection.OPEN_BETS),
            event = OpenBetsCommunityTab()
        ),
        ProfileCategory(
            category = TipsterCategoryUiItem(
                valueRes = R.string.hotBets,
                isSelected = mutableStateOf(false)
            ),
            type = mutableStateOf(ProfileSection.HOT_BETS),
            event = HotBetsCommunityTab()
        ),
        ProfileCategory(
            category = TipsterCategoryUiItem(
                valueRes = R.string.storeEvents,
                isSelected = mutableStateOf(false)
            ),
            type = mutableStateOf(ProfileSection.STORE_EVENTS),
            event = StoreEventsTabEvent()
        )
    ),
    val selectedCategory: MutableState<ProfileSection> = mutableStateOf(ProfileSection.STORE_LEADERBOARD),
    val openBets: MutableState<List<BettingSlip>> = mutableStateOf(emptyList()),
    val hotBets: MutableState<List<BettingSlip>> = mutableStateOf(emptyList()),
    val storeEvents: MutableState<List<ProfileEvent>> = mutableStateOf(emptyList()),
    val followMember: MutableState<Boolean?> = mutableStateOf(null),
    val myRank: MutableState<TipsterLeaderboardsLeaderboardRankUiItem?> = mutableStateOf(null),
    val ranks: SnapshotStateList<TipsterLeaderboardsLeaderboardRankUiItem> = SnapshotStateList(),
    val tempRanks: MutableList<RankingEntry> = mutableListOf(),
    val leaderboardCategories: List<TipsterCategory> = listOf(
        TipsterCategory(
            TipsterCategoryUiItem(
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

            TipsterCategoryUiItem(
                valueRes = R.string.allTimeLeaderboard,
                isSelected = mutableStateOf(false)
            ),
            groupBy = mutableStateOf(LeaderboardCategory.ALL_TIME),
            isClickable = mutableStateOf(true),
            subCategories = emptyList(),
            tabs = emptyList(),
            tabAction = CommunityLeaderboardAllTimeTab()
        ),
    ),

    // Draw
    val hasDraw: MutableState<Boolean> = mutableStateOf(false),
    val draw: MutableState<DrawInfo?> = mutableStateOf(null),
    val onFollowersClicked: MutableState<String?> = mutableStateOf(null),
    val onTipsterClicked: MutableState<String?> = mutableStateOf(null),
    val navigateToOB: MutableState<Unit?> = mutableStateOf(null),
    val isPaginateLoading:MutableState<Boolean> = mutableStateOf(false),
    val totalTipsters: MutableState<String?> = mutableStateOf(null),
    val showTop3PopUp: MutableState<Boolean> = mutableStateOf(false),
    val showTop3Alert: MutableState<Boolean> = mutableStateOf(false),
    val currentStoreLeaderboard: MutableState<Boolean> = mutableStateOf(false)
)
