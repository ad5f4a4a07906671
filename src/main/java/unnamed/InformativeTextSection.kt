/*
 * Shows brand-specific informative text, picking the string resource from the theme flavor and
 * drawing it with the theme colour and style under 24dp top padding.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding

@Composable
fun InformativeTextSection() {
    val text =
        stringResource(
            id = when (AppTheme.flavor) {
                BrandFlavor.Sportsbook -> R.string.informative_text_sportsbook
                BrandFlavor.OpapStore -> R.string.informative_text_store
            }
        )

    Text(
        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
        text = text, color = AppTheme.colors.textColor, style = AppTheme.typography.textStyle
    )
}
