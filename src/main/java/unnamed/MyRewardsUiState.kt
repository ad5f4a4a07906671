package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The my-rewards screen's state (LoyaltyMyRewardsViewModel): the two tabs' sections (all loaded
 * and the filtered ones shown), their filters, the common-voucher card, the open item and sheets,
 * and the screen's actions.
 */
data class MyRewardsUiState(
    val onPullToRefresh: () -> Unit,
    val onPageChange: (Int) -> Unit,
    val onFiltersClicked: () -> Unit,
    val applyFilters: (List<RewardCategory>) -> Unit,
    val onCreateCommonVoucherClicked: () -> Unit,
    val onRedemptionInfoClicked: () -> Unit,
    val selectedTab: MutableState<PrizeTab> = mutableStateOf(PrizeTab.ActivePrizesTab),
    val allActiveSections: MutableState<List<LoyaltySection>?> = mutableStateOf(null),
    val activeSections: MutableState<List<LoyaltySection>?> = mutableStateOf(null),
    val allInactiveSections: MutableState<List<LoyaltySection>?> = mutableStateOf(null),
    val inactiveSections: MutableState<List<LoyaltySection>?> = mutableStateOf(null),
    val activeFilters: MutableState<List<RewardCategory>?> = mutableStateOf(null),
    val inactiveFilters: MutableState<List<RewardCategory>?> = mutableStateOf(null),
    val selectedFilters: MutableState<List<RewardCategory>?> = mutableStateOf(null),
    val commonVouchers: MutableState<List<Float>?> = mutableStateOf(null),
    val commonVoucherItem: MutableState<MyRewardsCommonVoucherUiItem?> = mutableStateOf(null),
    val bannedDateText: MutableState<String?> = mutableStateOf(null),
    val selectedItem: MutableState<LoyaltyItem?> = mutableStateOf(null),
    val itemDetailsVisible: MutableState<Boolean> = mutableStateOf(false),
    val filtersVisible: MutableState<Boolean> = mutableStateOf(false),
    val loading: MutableState<Boolean> = mutableStateOf(false),
    val openUrl: NavigationState<String> = NavigationState(),
    val navigation: NavigationState<String> = NavigationState(),
)
