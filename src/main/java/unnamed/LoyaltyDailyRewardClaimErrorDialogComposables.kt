/*
 * Shows a blocking error dialog while the observed string is non-null, formatting that string into
 * the claim error message.
 */
package unnamed

import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoyaltyDailyRewardClaimErrorDialog(
    showDialog: State<String?>,
    onPositiveAction: () -> Unit
) {
    // Null renders nothing, so setting the state to null closes the dialog.
    showDialog.value?.let {
        BasicAlertDialog(
            onDismissRequest = {},
            properties =
                DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                )
        ) {
            MessageDialogContent(
                stringResource(R.string.loyalty_daily_reward_claim_error_message, it),
                R.string.loyalty_daily_reward_claim_error_action,
                onPositiveAction
            )
        }
    }
}
