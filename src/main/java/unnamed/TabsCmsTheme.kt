package unnamed

import androidx.compose.ui.graphics.Color

/**
 * Theme colors for tabs row.
 */
internal data class TabsCmsTheme(
    val dividerColor: Color,
    val fontColor: Color,
    val selectedDividerColor: Color,
    val selectedFontColor: Color,
)
