/*
 * Shows a team name as a single styled and colored Text inside a Row that aligns it to the start
 * and centers it vertically. Text past maxLines lines, one by default, is cut off with an
 * ellipsis.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun EventTeamName(
    modifier: Modifier = Modifier,
    name: String,
    color: Color,
    style: TextStyle = SBTheme.typography.bodyMedium,
    maxLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // onTextLayout is passed through so a caller can inspect the measured layout, for example
        // whether the name was ellipsized; null attaches no callback.
        Text(
            text = name,
            style = style,
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            onTextLayout = onTextLayout
        )
    }
}
