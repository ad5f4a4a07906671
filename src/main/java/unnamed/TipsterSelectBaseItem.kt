/*
 * Lays out a choice screen as one scrolling column: a black title, a dimmer subtitle, then the
 * caller's content. Both texts use adjustedFontSize, so their sizes follow that scaling rather
 * than fixed sp values.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

/** A choice screen of the tipster profile (avatar, team): its title and subtitle, then [content], scrolling. */
@Composable
fun TipsterSelectBaseItem(modifier: Modifier = Modifier, titleResId: Int, subTitleResId: Int, content: @Composable () -> Unit) {
    // The scroll comes before the padding, so the padding scrolls with the content. The caller's
    // modifier is applied first.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()).padding(Dimensions.size8),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size4)
    ) {
        Text(
            text = stringResource(titleResId),
            color = Color.Black,
            fontSize = adjustedFontSize(18.sp),
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = stringResource(subTitleResId),
            color = Color.Black.copy(alpha = 0.6f),
            fontSize = adjustedFontSize(14.sp),
            style = MaterialTheme.typography.bodyMedium
        )
        // The content is laid out under the subtitle, 4 dp apart, and scrolls with it. A
        // vertically scrolling lazy list placed here would get unbounded height, which Compose
        // rejects.
        content()
    }
}
