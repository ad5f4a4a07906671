package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

// Pieces of the tipster profile screens, written from their callers.

/** A profile header: [content] over a [brush] background. */
@Composable
fun GradientBox(brush: Brush, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().background(brush).padding(HorizontalSpacing),
        verticalArrangement = Arrangement.spacedBy(VerticalSpacing),
        content = content
    )
}

/** The explanation [textRes] of a profile figure, shown while [shown] holds; OK dismisses it. */
@Composable
fun TipsterInfoDialog(shown: State<Boolean>, textRes: Int, onDismiss: () -> Unit) {
    if (!shown.value) return
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.tipster_info_ok)) } },
        text = { Text(stringResource(textRes)) }
    )
}

/** The count line above a profile's list of slips. */
@Composable
fun SectionCountText(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = HorizontalSpacing, vertical = VerticalSpacing),
        color = Color.Black.copy(alpha = 0.6f),
        fontSize = adjustedFontSize(14.sp),
        style = MaterialTheme.typography.bodyMedium
    )
}
