/*
 * Shows a Material alert dialog with a title, a dismiss button and an optional confirm button.
 */
package unnamed

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

@Composable
fun SBAlertDialog(
    title: String,
    dismissButtonText: String,
    confirmButtonText: String? = null,
    onConfirmButtonClicked: () -> Unit = {},
    onDismissButtonClicked: () -> Unit,
    dismissible: Boolean
) {
    // A request to dismiss, such as a tap outside, calls onDismissButtonClicked only when
    // dismissible is true; the dismiss button calls it every time. The confirm button is left out
    // when confirmButtonText is null.
    AlertDialog(
        onDismissRequest = { if (dismissible) onDismissButtonClicked() },
        confirmButton = {
            confirmButtonText?.let {
                TextButton(onClick = { onConfirmButtonClicked() }) {
                    Text(text = it, style = TypographyStyles.labelMedium)
                }
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismissButtonClicked() }) {
                Text(text = dismissButtonText, style = TypographyStyles.labelMedium)
            }
        },
        title = {
            Text(text = title, style = TypographyStyles.labelMedium)
        }
    )
}
