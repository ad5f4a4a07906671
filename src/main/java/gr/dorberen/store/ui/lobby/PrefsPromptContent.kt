/*
 * Shows the communication preferences prompt in the store theme, using the fragment's lobby view
 * model, when the flag given at construction is true.
 */
package gr.dorberen.store.ui.lobby

import androidx.compose.runtime.Composable
import unnamed.CommunicationPrefsPromptAlert
import unnamed.StoreTheme

internal class PrefsPromptContent(
    private val showPrefs: Boolean,
    private val fragment: LobbyFragment,
) {
    @Composable
    fun renderPrompt() {
        if (showPrefs) {
            StoreTheme {
                CommunicationPrefsPromptAlert(fragment.lobbyViewModel)
            }
        }
    }
}
