/*
 * Holds the state of the Eurojackpot lobby screen. Fields that change at runtime are Compose
 * MutableState holders, so a composable that reads them recomposes when their value is reassigned,
 * with no need to copy the whole object. The tabs, the submit button state and the three click
 * callbacks have no defaults and must be supplied. Because a data class copy is shallow, a copy
 * shares the same MutableState instances as the original.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon

/**
 * A null placeBetCallback or showMissingBetsScreen means nothing is pending; setting either one to
 * a value is how an event is signalled to the UI.
 */
data class EurojackpotLobbyUiState(
    val featuredQuickPlays: MutableState<List<LotteryItem>> = mutableStateOf(emptyList()),
    val restQuickPlays: MutableState<List<LotteryItem>> = mutableStateOf(emptyList()),
    val tabs: List<BaseViewState>,
    val selectedTab: MutableState<BaseViewState> = mutableStateOf(DefaultViewState()),
    val showMissingBetsScreen: MutableState<Unit?> = mutableStateOf(null),
    val bottomNavigationItems: List<BottomNavItem> = defaultBottomNavigationItems,
    val recentBetUiItems: MutableState<List<OpapGamesBetUiItem>> = mutableStateOf(emptyList()),
    val favoriteBetUiItems: MutableState<List<OpapGamesBetUiItem>> = mutableStateOf(emptyList()),
    val quickPlayItems: MutableState<List<EurojackpotColumnUiItem>> = mutableStateOf(emptyList()),
    val consecutiveDrawsState: EurojackpotConsecutiveDrawsUiItem = EurojackpotConsecutiveDrawsUiItem(),
    val submitButtonState: EurojackpotSubmitButtonUiItem,
    val onPlaceBetClicked: () -> Unit,
    val onConsecutiveDrawsPlusClicked: () -> Unit,
    val onConsecutiveDrawsMinusClicked: () -> Unit,
    val placeBetCallback: MutableState<EurojackpotCoupon?> = mutableStateOf(null),

    ) {
    companion object {
        /**
         * Built once in the companion, so every instance that keeps the default shares this same
         * five-entry list.
         */
        private val defaultBottomNavigationItems: List<BottomNavItem> = listOf(
            HomeDestination("eurojackpot_play"),
            LoyaltyDrawWinnersRoute("eurojackpot_past_draws_nav_host"),
            EurojackpotPlayRoute("eurojackpot_play"),
            UserBetsDestination("eurojackpot_bets"),
            UserAccountDestination(null),
        )
    }

}
