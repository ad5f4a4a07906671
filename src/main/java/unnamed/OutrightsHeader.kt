/*
 * Draws the outrights page title from a string resource, in the theme's competition-title style
 * and header text colour. It spans the full width with 16 dp side padding and 12 dp vertical
 * padding.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** The outrights page's title, above its sports. */
@Composable
fun OutrightsHeader() {
    Text(
        text = stringResource(R.string.outrights),
        style = AppTheme.typography.competitionTitle,
        color = AppTheme.colors.headerText,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
    )
}
