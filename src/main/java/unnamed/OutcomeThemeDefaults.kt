/*
 * Builds an outcome button's colour set from the app theme for the background the button sits on.
 * Only two entries depend on the theme: the unselected background and the unselected text colour.
 * Every other colour and both stroke widths are the same for LIGHT, DARK and WHITE.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The outcome buttons' colours for each [OutcomeTheme]: light cards, dark cards, white cards. */
object OutcomeThemeDefaults {
    @Composable
    fun colors(theme: OutcomeTheme): OutcomesTheme {
        val colors = AppTheme.colors
        // Only DARK gets white unselected text; LIGHT and WHITE both use body text.
        val dark = theme == OutcomeTheme.DARK
        return OutcomesTheme(
            selectedBackgroundColor = colors.accent,
            unselectedBackgroundColor = when (theme) {
                // On dark cards the unselected button takes the header background; white cards use
                // the plain background.
                OutcomeTheme.DARK -> colors.headerBackground
                OutcomeTheme.LIGHT -> colors.backgroundSecondary
                OutcomeTheme.WHITE -> colors.background
            },
            emptyOddBackgroundColor = colors.backgroundDisabled,
            textSelectedColor = colors.brand,
            textUnselectedColor = if (dark) colors.constantWhite else colors.bodyText,
            boostedOutcomeUnselected = colors.hotBetMark,
            boostedOutcomeSelected = colors.accent,
            betBuilderReadyUnselectedColor = colors.backgroundSecondary,
            betBuilderReadyBackgroundColor = colors.cardBackground,
            borderSelectedColor = colors.accent,
            borderUnselectedColor = colors.divider,
            borderSelectedStrokeWidth = 1.dp,
            borderUnselectedStrokeWidth = 0.dp,
        )
    }
}
