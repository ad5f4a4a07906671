/*
 * Registers the loyalty lobby destination on a navigation graph. It renders LoyaltyLobbyScreen
 * from the shared UI state and forwards its clicks to the caller's callbacks.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder

fun NavGraphBuilder.loyaltyLobbyScreen(
    uiState: State<LoyaltyLobbyUiState>,
    onUnlockMissionClicked: (Mission) -> Unit,
    onLobbyNavigateClicked: (LoyaltyRoute) -> Unit,
    onRedemptionInfoClicked: () -> Unit
) {
    // The rewards shortcut has no callback of its own: it reuses onLobbyNavigateClicked with
    // MyRewardsRoute.
    screenViewComposable(
        route = LoyaltyRoute.LobbyRoute.route,
        content = {
            LoyaltyLobbyScreen(
                uiState = uiState,
                onLobbyNavigateClicked = { route -> onLobbyNavigateClicked(route) },
                onUnlockMissionClicked = { mission -> onUnlockMissionClicked(mission) },
                onShowLoyaltyRewardsClicked = { onLobbyNavigateClicked(LoyaltyRoute.MyRewardsRoute) },
                onRedemptionInfoClicked = { onRedemptionInfoClicked() }
            )
        }
    )
}
