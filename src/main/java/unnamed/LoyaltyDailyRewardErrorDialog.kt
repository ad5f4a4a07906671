/*
 * Shows a dialog only while the given state holds a non-null message, formatting that message into
 * the error text and passing both button actions through.
 */
package unnamed

import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable

@Composable
fun LoyaltyDailyRewardErrorDialog(
    showErrorDialog: androidx.compose.runtime.State<String?>,
    onPositiveAction: () -> Unit,
    onNegativeAction: () -> Unit,
) {
    showErrorDialog.value?.let { message ->
        androidx.compose.ui.window.Dialog(
            onDismissRequest = { /* no-op */ },
            properties = androidx.compose.ui.window.DialogProperties(false, false),
        ) {
            ActionDialog(
                message = stringResource(ResourceIds.loyaltyErrorDialogMessage, message),
                title = ResourceIds.loyaltyErrorDialogTitle,
                onPositiveAction = onPositiveAction,
                negativeActionTitle = ResourceIds.loyaltyErrorDialogNegativeAction,
                onNegativeAction = onNegativeAction,
            )
        }
    }
}
