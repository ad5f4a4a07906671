/*
 * Colors and market icon resource used to style outrights screens.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class OutrightsTheme(
    val backgroundColor: Color,
    val contentBackgroundColor: Color,
    val marketIconResId: Int
)
