/*
 * Draws a market name in the caption style, held to one line and cut with an ellipsis when it
 * overflows; the caller supplies the colour and modifier.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

/** A market's name over its outcomes' column, on one line. */
@Composable
fun MarketName(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color,
) {
    Text(
        text = text,
        color = textColor,
        style = SBTheme.typography.caption,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier,
    )
}
