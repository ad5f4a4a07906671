package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

/**
 * Shows the alert that [alertState] holds while it holds one; dismissing it clears the state. Each
 * button and the dismiss request get the dismiss action, to run it as [AlertDialogProperties] says.
 */
@Composable
fun AppAlertDialog(alertState: NavigationState<AlertDialogProperties>) {
    val properties = alertState.state.value ?: return
    val onDismiss = { alertState.state.value = null }
    AlertDialog(
        onDismissRequest = { properties.additionalOnDismiss(onDismiss) },
        properties = DialogProperties(
            dismissOnBackPress = properties.dismissOnBackPress,
            dismissOnClickOutside = properties.dismissOnClickOutside,
        ),
        title = properties.title?.let { title -> { Text(title.resolve()) } },
        text = { Text(properties.description.resolve()) },
        confirmButton = {
            properties.confirmButtonLabel?.let { label ->
                TextButton(onClick = { properties.onConfirmButtonClicked(onDismiss) }) { Text(label.resolve()) }
            }
        },
        dismissButton = properties.dismissButtonLabel?.let { label ->
            { TextButton(onClick = { properties.onDismissButtonClicked(onDismiss) }) { Text(label.resolve()) } }
        },
    )
}
