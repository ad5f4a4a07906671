/*
 * Holds a list-item composable that shows the no-favorites section.
 */
package unnamed

import androidx.compose.runtime.Composable
import gr.dorberen.ui.presentation.main_activity.screens.live.NoFavoritesSection

val ComposableItem1: @Composable ListItemScope.() -> Unit = {
    NoFavoritesSection()
}
