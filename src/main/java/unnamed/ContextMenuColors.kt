/*
 * Immutable set of colors for the enabled and disabled states of context menu items.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class ContextMenuColors(
    val backgroundColor: Color,
    val textColor: Color,
    val iconColor: Color,
    val disabledTextColor: Color,
    val disabledIconColor: Color
)
