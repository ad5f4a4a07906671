package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Holds the user-facing tipster profile, tipster bets, follow state, and rating dialog inputs.
 */
data class TipsterMyTipsterProfileUiState(
    val isLoading: MutableState<Boolean> = mutableStateOf(false),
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
    val disapproved: MutableState<Boolean> = mutableStateOf(false),
    val categories: List<TipsterProfileCategoryUiItem> = listOf(
        TipsterProfileCategoryUiItem(TipsterCategoryUiItem(ResourceIds.openBetsTitle, mutableStateOf(true)), mutableStateOf(ProfileSection.OPEN_BETS), OpenBetsCategoryHandler()),
        TipsterProfileCategoryUiItem(TipsterCategoryUiItem(ResourceIds.betHistoryTitle, mutableStateOf(false)), mutableStateOf(ProfileSection.BET_HISTORY), BetHistoryCategoryHandler()),
        TipsterProfileCategoryUiItem(TipsterCategoryUiItem(ResourceIds.storesTitle, mutableStateOf(false)), mutableStateOf(ProfileSection.OPAP_STORES), StoresCategoryHandler()),
    ),
    val selectedCategory: MutableState<ProfileSection> = mutableStateOf(ProfileSection.OPEN_BETS),
    val myOpenBets: MutableState<List<TipsterSlipUiItem>> = mutableStateOf(emptyList<TipsterSlipUiItem>()),
    val myBetHistory: MutableState<List<TipsterSlipUiItem>> = mutableStateOf(emptyList<TipsterSlipUiItem>()),
    val opapStores: MutableState<List<StoreUiItem>> = mutableStateOf(emptyList<StoreUiItem>()),
    val onFollowersClicked: MutableState<String?> = mutableStateOf<String?>(null),
    val onFollowingClicked: MutableState<String?> = mutableStateOf<String?>(null),
    val rating: MutableState<TipsterRatingUiItem> = mutableStateOf(TipsterRatingUiItem()),
    val openModalSheet: MutableState<Boolean?> = mutableStateOf<Boolean?>(null),
    val modalDisplayedVote: MutableState<TipsterRateUiItem> = mutableStateOf(TipsterRateUiItem()),
)
