/*
 * Shows the empty state for latest draws: one centered line of text inside a full-width box.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.Text

@Composable
fun LatestDrawsEmptyView() {
    // The background is a fixed white rather than a theme color, so it does not follow the app
    // colors.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The text comes from the NO_DRAWS string resource, in the secondary text color and the
        // body regular style.
        Text(
            modifier = Modifier,
            text = stringResource(id = ResourceIds.NO_DRAWS),
            color = getAppColors().secondaryTextColor,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyRegular
        )
    }
}
