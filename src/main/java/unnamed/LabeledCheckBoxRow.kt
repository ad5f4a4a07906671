/*
 * Draws a row with a checkbox followed by its label. The row and the checkbox both report a toggle
 * through the same onCheckedChange, and neither keeps state of its own, so the box changes only
 * after the caller updates checked. The default enabled state is remembered per call site and
 * stays true unless a caller passes its own.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** A checkbox with its label after it; a tap on the row toggles it while [enabled]. */
@Composable
fun LabeledCheckBoxRow(
    checked: State<Boolean>,
    onCheckedChange: (Boolean) -> Unit,
    text: String,
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    enabled: State<Boolean> = remember { mutableStateOf(true) },
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    contentPadding: PaddingValues = PaddingValues(),
) {
    // A tap on the row passes the inverse of the current value, just as the checkbox would, so one
    // callback serves both.
    Row(
        modifier = Modifier
            .clickable(enabled = enabled.value) { onCheckedChange(!checked.value) }
            .padding(contentPadding),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A tap on the box itself goes to the box's own handler, not also to the row's.
        Checkbox(checked = checked.value, onCheckedChange = onCheckedChange, enabled = enabled.value)
        Text(text = text, style = textStyle)
    }
}
