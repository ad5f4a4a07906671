package unnamed

import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable

@Composable
fun LoyaltyDailyRewardErrorDialog(
    showErrorDialog: ValueProvider2<String?>,
    onPositiveAction: () -> Unit,
    onNegativeAction: () -> Unit,
) {
    // The dialog exists only while the message is non-null; setting it to null hides it.
    showErrorDialog.value?.let { message ->
        ModalDialog(
            onDismissRequest = { /* no-op */ },
            properties = DialogOptions(false, false),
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
