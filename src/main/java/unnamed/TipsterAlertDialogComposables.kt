/*
 * Shows a Material 3 alert dialog with a required description and confirm button plus an optional
 * title and dismiss button. Each optional slot is passed only when its argument is non-null.
 * onDismissRequest drives both the dismiss button and whether back press or outside taps may close
 * the dialog. The dialog stays up until the caller stops composing it, so callbacks must update
 * the caller's state.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

@Composable
internal fun TipsterAlertDialog(title: String? = null, description: String, confirmButtonTextRes: Int, onConfirmButtonClicked: () -> Unit, dismissButtonTextRes: Int? = null, onDismissRequest: (() -> Unit)? = null) {
    val shape = shapeFromDp(Dimensions.size2)
    // The dismiss lambda forwards to onDismissRequest when present and otherwise does nothing;
    // with no handler the properties below also turn off back-press and outside-tap dismissal.
    AlertDialog(onDismissRequest = { onDismissRequest?.invoke() }, confirmButton = {
        Text(
            modifier = Modifier
                .clip(shapeFromDp(Dimensions.size4))
                .clickable {
                    // Clipping before clickable keeps the click ripple inside the rounded size4
                    // shape.
                    onConfirmButtonClicked()
                },
            text = stringResource(confirmButtonTextRes),
            style = MaterialTheme.typography.labelLarge,
            fontSize = adjustedFontSize(14.sp),
            color = Gray700,
        )
    }, dismissButton = dismissButtonTextRes?.let { dismissButtonTextRes ->
        {
            // Shown only when dismissButtonTextRes is non-null; its tap calls the same
            // onDismissRequest, so with a null handler the tap has no effect.
            Text(
                modifier = Modifier
                    .padding(end = DialogButtonSpacing)
                    .clip(shapeFromDp(Dimensions.size4))
                    .clickable {
                        onDismissRequest?.invoke()
                    },
                text = stringResource(dismissButtonTextRes),
                style = MaterialTheme.typography.labelLarge,
                fontSize = adjustedFontSize(14.sp),
                color = Color.Black.copy(alpha = 0.6f),
            )
        }
    }, title = title?.let { title ->
        {
            // The title slot stays null when title is null, so AlertDialog leaves out the title
            // area.
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                fontSize = adjustedFontSize(16.sp),
                color = Color.Black,
            )
        }
    }, text = {
        Text(
            text = description,
            style = MaterialTheme.typography.bodyMedium,
            fontSize = adjustedFontSize(14.sp),
            color = Color.Black.copy(alpha = 0.6f),
        )
    }, shape = shape, properties = DialogProperties(dismissOnBackPress = onDismissRequest != null, dismissOnClickOutside = onDismissRequest != null))
}
