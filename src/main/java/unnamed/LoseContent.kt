/*
 * Builds the sheet's text from two string resources, the message followed by the highlight, and
 * hands it to BigWinnabilitySetback as custom content, with the return callback as the confirm
 * action.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle

/** The sheet telling the player this participation did not win, its last words in bold; returning closes it. */
@Composable
fun LoseContent(onReturnClick: () -> Unit) {
    val message = stringResource(ResourceIds.bigWinnabilityLoseMessage)
    val highlight = stringResource(ResourceIds.bigWinnabilityLoseHighlight)
    // The plain text parameter is passed as null; the styled text goes in the trailing content
    // lambda instead.
    BigWinnabilitySetback(text = null, onConfirmClicked = onReturnClick) {
        Text(
            text = buildAnnotatedString {
                append(message)
                // No space is added between the two parts, so any separator has to be inside the
                // resources themselves.
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(highlight) }
            },
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
