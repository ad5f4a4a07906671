/*
 * Shows the lobby's communication-preferences alert and forwards each choice to LobbyViewModel.
 * The dialog appears whenever this is composed, so the caller decides when it shows.
 */
package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gr.dorberen.store.ui.lobby.LobbyViewModel

/** The lobby's communication-preferences prompt: allow all, open the settings, or not now. */
@Composable
fun CommunicationPrefsPromptAlert(viewModel: LobbyViewModel) {
    // Tapping outside or pressing back calls the same handler as the not-now button, so a plain
    // dismissal counts as declining. The dismiss slot holds two buttons: settings and not now.
    AlertDialog(
        onDismissRequest = viewModel::onCommunicationPrefsDismissed,
        title = { Text(stringResource(R.string.lobby_prefs_prompt_title)) },
        text = { Text(stringResource(R.string.lobby_prefs_prompt_message)) },
        confirmButton = {
            TextButton(onClick = viewModel::onCommunicationPrefsAccepted) { Text(stringResource(R.string.lobby_prefs_prompt_accept)) }
        },
        dismissButton = {
            TextButton(onClick = viewModel::onCommunicationPrefsSettingsClicked) { Text(stringResource(R.string.lobby_prefs_prompt_settings)) }
            TextButton(onClick = viewModel::onCommunicationPrefsDismissed) { Text(stringResource(R.string.lobby_prefs_prompt_dismiss)) }
        },
    )
}
