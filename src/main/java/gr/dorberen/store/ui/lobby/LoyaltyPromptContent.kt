/*
 * Shows the new loyalty scheme prompt in the store theme and routes its two buttons to the lobby
 * view model's confirm and dismiss methods.
 */
package gr.dorberen.store.ui.lobby

import androidx.compose.runtime.Composable
import unnamed.LobbyNewLoyaltySchemePrompt
import unnamed.StoreTheme

internal class LoyaltyPromptContent(
    private val showLoyaltyPrompt: Boolean,
    private val fragment: LobbyFragment,
) {
    @Composable
    fun renderLoyaltyPrompt() {
        // The flag is fixed for each instance; when it is false, nothing is emitted.
        if (showLoyaltyPrompt) {
            StoreTheme {
                LobbyNewLoyaltySchemePrompt(
                    onTakeMeThereClicked = { fragment.lobbyViewModel.onNewLoyaltySchemeConfirmed() },
                    onClosePromptClicked = { fragment.lobbyViewModel.dismissNewLoyaltySchemePrompt() },
                )
            }
        }
    }
}
