/*
 * Shows a blocking, non-dismissable dialog for a daily reward that did not win, driven by a
 * caller-owned Boolean state.
 */
package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoyaltyDailyRewardNonWinningDialog(showDialog: State<Boolean>, onPositiveAction: () -> Unit) {
    // Reading the State here makes the dialog recompose when the flag flips. This function never
    // writes the flag, so hiding the dialog depends on the caller changing it.
    if (showDialog.value) {
        // The dialog cannot be dismissed by back press or outside click, only through its action
        AlertDialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            // The title is resolved here. The message and action text are passed as resource IDs.
            LoyaltyDialogButton(
                stringResource(R.string.nonWinningTitle),
                R.string.nonWinningMessage,
                onPositiveAction,
                R.string.nonWinningAction
            )
        }
    }
}
