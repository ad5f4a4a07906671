/*
 * One centred, full-width line of text for an empty list. By default it shows the no-events string
 * on a transparent background.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** The line a sportsbook list shows in place of its items when it has none. */
@Composable
fun NoResultsMessage(
    modifier: Modifier = Modifier,
    message: String = stringResource(R.string.no_events_found),
    color: Color = Color.Transparent,
    textColor: Color = Color.Unspecified,
) {
    // The background is applied before the padding, so the colour also fills the 16 dp of padding
    // around the text.
    Text(
        text = message,
        color = textColor,
        textAlign = TextAlign.Center,
        modifier = modifier.fillMaxWidth().background(color).padding(16.dp),
    )
}
