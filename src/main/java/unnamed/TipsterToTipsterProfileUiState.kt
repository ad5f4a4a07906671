/*
 * Holds the observable state of a tipster's profile as another tipster sees it: the header
 * figures, follow status, three profile sections with their slip or store lists, and navigation
 * signals. Nearly every field is a Compose MutableState, so writing a new value recomposes any
 * composable that reads it. Counters and rates are kept as display strings; the numeric ones start
 * at zero passed through formatAmount or formatPercent, and rank starts as a dash.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * The categories list is a plain List holding three items in a fixed order: open bets, bet
 * history, then stores. Only the first item is built with its state set to true, which matches
 * selectedCategory's default of OPEN_BETS. followMember, avatar, currentNumberOfSlips,
 * onFollowersClicked, onFollowingClicked and navigateToOB all start as null until the owning logic
 * assigns them.
 */
data class TipsterToTipsterProfileUiState(
    val isLoading: MutableState<Boolean> = mutableStateOf(false),
    val notify: MutableState<Boolean> = mutableStateOf(false),
    val backgroundColor: MutableState<Color> = mutableStateOf(Color.defaultColor),
    val nickname: MutableState<String> = mutableStateOf(""),
    val rank: MutableState<String> = mutableStateOf("-"),
    val points: MutableState<String> = mutableStateOf(0.0.formatAmount()),
    val favoriteTeam: MutableState<String> = mutableStateOf(""),
    val avatar: MutableState<String?> = mutableStateOf(null),
    val followers: MutableState<String> = mutableStateOf("0"),
    val following: MutableState<String> = mutableStateOf("0"),
    val bets: MutableState<String> = mutableStateOf("0"),
    val currentNumberOfSlips: MutableState<String?> = mutableStateOf(null),
    val performanceIndexMonthly: MutableState<String> = mutableStateOf(0.0.formatPercent()),
    val performanceIndexAllTime: MutableState<String> = mutableStateOf(0.0.formatPercent()),
    val winnabilityRateMonthly: MutableState<String> = mutableStateOf(0.0.formatPercent()),
    val winnabilityRateAllTime: MutableState<String> = mutableStateOf(0.0.formatPercent()),

    val categories: List<TipsterProfileCategoryUiItem> = listOf(
        TipsterProfileCategoryUiItem(
            category = TipsterCategoryUiItem(ResourceIds.openBetsLabel, mutableStateOf(true)),
            type = mutableStateOf(ProfileSection.OPEN_BETS),
            event = OpenBetsTooltip()
        ),
        TipsterProfileCategoryUiItem(
            category = TipsterCategoryUiItem(ResourceIds.betHistoryLabel, mutableStateOf(false)),
            type = mutableStateOf(ProfileSection.BET_HISTORY),
            event = BetHistoryTooltip()
        ),
        TipsterProfileCategoryUiItem(
            category = TipsterCategoryUiItem(ResourceIds.storesLabel, mutableStateOf(false)),
            type = mutableStateOf(ProfileSection.OPAP_STORES),
            event = StoresTooltip()
        )
    ),

    val selectedCategory: MutableState<ProfileSection> = mutableStateOf(ProfileSection.OPEN_BETS),
    val followMember: MutableState<Boolean?> = mutableStateOf(null),
    val isMenuExpanded: MutableState<Boolean> = mutableStateOf(false),

    val openBets: MutableState<List<TipsterSlipUiItem>> = mutableStateOf(emptyList()),
    val betHistory: MutableState<List<TipsterSlipUiItem>> = mutableStateOf(emptyList()),
    val opapStores: MutableState<List<StoreUiItem>> = mutableStateOf(emptyList()),

    val onFollowersClicked: MutableState<String?> = mutableStateOf(null),
    val onFollowingClicked: MutableState<String?> = mutableStateOf(null),
    val navigateToOB: MutableState<Unit?> = mutableStateOf(null),
    val rating: MutableState<TipsterRatingUiItem> = mutableStateOf(TipsterRatingUiItem())
)
