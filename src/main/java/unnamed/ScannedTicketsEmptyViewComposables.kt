/*
 * Draws one centered text message inside a Box that takes the caller's modifier. The text uses the
 * app's empty-state color, a 16sp size run through scaledFontSize, and the bodyMedium style.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun ScannedTicketsEmptyView(
    modifier: Modifier = Modifier,
    text: String,
    ) {

    val appColors = getAppColors()
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = appColors.emptyStateText(),
            fontSize = scaledFontSize(16.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
