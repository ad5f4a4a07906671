/*
 * Gives the default icon and colors for an empty favorites market view, with both colors taken
 * from the theme's empty-content color unless overridden.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object EmptyEventMarketFavoritesDefaults {
    val resourceId = IconResources.emptyFavoritesIcon

    @Composable
    fun colors(
        color: Color = AppTheme.colors.emptyContent,
        contentColor: Color = AppTheme.colors.emptyContent,
    ) = EmptyMarketColors(
        color = color,
        contentColor = contentColor,
    )
}
