/*
 * Holds the colors for the toolbar's two background sides, login, register and wallet states, and
 * icons.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class ToolbarTheme(
    val leftBackgroundColor: Color,
    val rightBackgroundColor: Color,
    val loginBackgroundColor: Color,
    val registerBackgroundColor: Color,
    val walletBackgroundColor: Color,
    val walletEmptyBackgroundColor: Color,
    val iconColor: Color,
)
