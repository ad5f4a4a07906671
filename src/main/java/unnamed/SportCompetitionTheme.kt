/*
 * Groups a drawable resource ID and three Compose colors for a competition's region icon, border,
 * divider and selection background.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class SportCompetitionTheme(
    @DrawableRes val regionIconResId: Int,
    val borderColor: Color,
    val dividerColor: Color,
    val competitionSelectionBgColor: Color,
)
