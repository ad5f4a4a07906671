package unnamed

import android.os.Bundle

/**
 * Screen state kept in observable holders. The callbacks have no defaults and must be supplied by
 * the creator.
 */
data class LoyaltyDailyRewardsUiState(
    val rank: MutableStateHolder<LoyaltyCoreRankUiItem?> = stateOf(null),
    val tiles: ItemList2<Tile> = stateListOf(),
    val prizes: ItemList2<Tile> = stateListOf(),
    val wonAmount: MutableStateHolder<Float?> = stateOf(null),
    val wonPrize: MutableStateHolder<LoyaltyPrize?> = stateOf(null),
    val tileSelectedOnce: MutableStateHolder<Boolean> = stateOf(false),
    val prizeDetails: MutableStateHolder<PrizeDetailsUiState?> = stateOf(null),
    val showConfigErrorDialog: MutableStateHolder<String?> = stateOf(null),
    val showClaimErrorDialog: MutableStateHolder<String?> = stateOf(null),
    val showNonWinningDialog: MutableStateHolder<Boolean> = stateOf(false),
    val showRateUsDialog: MutableStateHolder<RateUsDialogState?> = stateOf(null),
    val onMoveInCenterAnimationEnded: (Tile) -> Unit,
    val onRefreshConfigClicked: () -> Unit,
    val onDismissConfigErrorDialog: () -> Unit,
    val onDismissClaimErrorDialog: () -> Unit,
    val onDismissNonWinningDialogClicked: () -> Unit,
    val navigateUp: NavigationState<Unit> = NavigationState(),
    val navigateToRoute: NavigationState<LoyaltyRoute> = NavigationState(),
    val showReviewDialog: NavigationState<Unit> = NavigationState(),
    val showDialogUi: NavigationState<Pair<Int, Bundle?>> = NavigationState(),
)
