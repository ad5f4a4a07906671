/*
 * Holds the screen state of the daily rewards flow in Compose snapshot holders, so writing a field
 * recomposes its readers without copying the data class. Dialog fields use null or false to mean
 * hidden. The five callbacks have no defaults and must be supplied by whoever builds the state.
 */
package unnamed

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

data class LoyaltyDailyRewardsUiState(
    val rank: MutableState<LoyaltyCoreRankUiItem?> = mutableStateOf(null),
    val tiles: SnapshotStateList<Tile> = mutableStateListOf(),
    val prizes: SnapshotStateList<Tile> = mutableStateListOf(),
    val wonAmount: MutableState<Float?> = mutableStateOf(null),
    val wonPrize: MutableState<LoyaltyPrize?> = mutableStateOf(null),
    val tileSelectedOnce: MutableState<Boolean> = mutableStateOf(false),
    val prizeDetails: MutableState<PrizeDetailsUiState?> = mutableStateOf(null),
    val showConfigErrorDialog: MutableState<String?> = mutableStateOf(null),
    val showClaimErrorDialog: MutableState<String?> = mutableStateOf(null),
    val showNonWinningDialog: MutableState<Boolean> = mutableStateOf(false),
    val showRateUsDialog: MutableState<RateUsDialogState?> = mutableStateOf(null),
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
