/*
 * Defines the colour set that chips rows draw with and a theme-aware default built from the
 * sportsbook theme; chipColors is composable because it reads SBTheme during composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** The colours and text styles of a chips row's chips, selected and not. */
data class ChipsRowColors(
    val borderColor: Color,
    val selectedBorderColor: Color,
    val textColor: Color,
    val selectedTextColor: Color,
    val containerColor: Color,
    val selectedContainerColor: Color,
    val countBackgroundColor: Color,
    val selectedCountBackgroundColor: Color,
    val countTextColor: Color,
    val selectedCountTextColor: Color,
    val textStyle: TextStyle,
    val selectedTextStyle: TextStyle? = null,
)

object ChipsRowDefaults {
    /** Light chips are outlined on the background and filled when selected; dark ones the other way round. */
    @Composable
    fun chipColors(theme: ThemeMode): ChipsRowColors {
        // Reads the current theme's palette once, so every colour below comes from the same
        // scheme.
        val colors = SBTheme.colors
        // Any mode other than LIGHT counts as dark. In light mode an unselected chip has a
        // background fill and primary text, and a selected chip has a primary fill and background
        // text; dark mode swaps both pairs.
        val light = theme == ThemeMode.LIGHT
        // Borders and count badges ignore the mode. selectedTextStyle is left null, so there is no
        // separate selected style unless a caller copies one in.
        return ChipsRowColors(
            borderColor = colors.track,
            selectedBorderColor = colors.primary,
            textColor = if (light) colors.textPrimary else colors.background,
            selectedTextColor = if (light) colors.background else colors.textPrimary,
            containerColor = if (light) colors.background else colors.primary,
            selectedContainerColor = if (light) colors.primary else colors.background,
            countBackgroundColor = colors.backgroundSecondary,
            selectedCountBackgroundColor = colors.textAccent,
            countTextColor = colors.textPrimary,
            selectedCountTextColor = colors.background,
            textStyle = SBTheme.typography.label,
        )
    }
}
