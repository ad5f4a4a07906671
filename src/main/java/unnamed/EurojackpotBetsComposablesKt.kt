/*
 * Builds the Eurojackpot bets screen as a full-width column with a logo toolbar, a lobby banner
 * and then the bets content. The selected tab in the UI state picks one of three plain bet lists.
 * The history bets are collected separately as paging items, and both go to BetsContent. Every
 * user action is forwarded unchanged to the caller's callbacks, and the screen holds no state of
 * its own.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.paging.compose.collectAsLazyPagingItems

@Composable
fun EurojackpotBetsScreen(
    toolbarUiState: ToolbarUiState,
    bannerUiState: State<JackpotBannerState?>,
    eurojackpotBetsUiState: EurojackpotBetsUiState,
    onBackClicked: Function0<Unit>,
    onBluetoothClicked: Function0<Unit>,
    onTopUpClicked: Function0<Unit>,
    onTabClicked: Function1<Int, Unit>,
    onRetrieveBetClicked: Function1<BetHistoryState, Unit>,
    onBetDetailsClicked: Function1<OpapGamesBetUiItem, Unit>,
    onReplayCouponClicked: Function1<BetSlip, Unit>,
    onClaimWinningsClicked: Function1<OpapGamesBetUiItem, Unit>,
    onPlaceSavedCouponClicked: Function1<OpapGamesBetUiItem, Unit>,
    onFavoriteClicked: Function1<OpapGamesBetUiItem, Unit>,
    onDismissComplete: Function1<BetHistoryState, Unit>
) {
    // Remember the paging data of the history bets list
    val historyBetsPagingItems = eurojackpotBetsUiState.historyBetItems.collectAsLazyPagingItems()

    // Get the list of bets based on the current tab selected
    val betsList =
        when (eurojackpotBetsUiState.selectedTab.intValue) {
            // Tab index 1 shows winning bets and 2 shows open bets; any other index, including 0,
            // falls back to saved bets.
            1 -> {
                eurojackpotBetsUiState.winningBetItems.value
            }

            2 -> {
                eurojackpotBetsUiState.openBetItems.value
            }

            else -> {
                eurojackpotBetsUiState.savedBetItems.value
            }
        }
    Column(modifier = Modifier.fillMaxWidth()) {
        // The Eurojackpot lobby toolbar config from getEurojackpotLobbyToolbarUiState() is passed
        // alongside the caller's toolbarUiState, and each click lambda just calls through.
        GameLogoToolbar(
            getEurojackpotLobbyToolbarUiState(),
            toolbarUiState,
            { onBackClicked() },
            { onBluetoothClicked() },
            { onTopUpClicked() }
        )
        // The banner background colour is set here, and bannerUiState is passed as a State holding
        // a possibly null banner rather than as its current value.
        lobbyBannerItem(
            Modifier.background(ColorPalette.bannerBackground),
            bannerUiState
        )
        // Both the paged history and the tab-chosen list are handed over, and the selectedTab
        // state object itself is passed rather than its current int.
        BetsContent(
            eurojackpotBetsUiState.tabs,
            historyBetsPagingItems,
            betsList,
            eurojackpotBetsUiState.selectedTab,
            { onTabClicked(it) },
            { item -> onRetrieveBetClicked(item) },
            { item -> onBetDetailsClicked(item) },
            { coupon -> onReplayCouponClicked(coupon) },
            { item -> onClaimWinningsClicked(item) },
            { item -> onPlaceSavedCouponClicked(item) },
            { item -> onFavoriteClicked(item) },
            { item -> onDismissComplete(item) }
        )
    }
}
