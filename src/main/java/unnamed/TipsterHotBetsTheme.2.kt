/*
 * Picks the tipster hot-bets colors for the current brand flavor from SBTheme; it reads theme
 * values during composition, so it can only be called from composable code.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
public fun getCompetitionTheme(): TipsterHotBetsTheme {
    // The when is used as the return value and has no else, so it must cover every BrandFlavor
    // value to compile.
    return when (SBTheme.flavor) {
        BrandFlavor.Sportsbook -> TipsterHotBetsTheme(
            background = SBTheme.colors.backgroundPrimary,
            gradientOne = SBTheme.colors.contentPrimary,
            gradientTwo = SBTheme.colors.contentPrimary,
            divider = SBTheme.colors.contentPrimary,
            textPrimary = SBTheme.colors.contentPrimary,
            textSecondary = SBTheme.colors.contentPrimary,
            outcome = getOutcomeTheme(OutcomeTheme.LIGHT),
            borderColor = SBTheme.colors.contentPrimary
        )
        // Differs from the Sportsbook branch only in textSecondary and borderColor, which use
        // contentSecondary instead of contentPrimary.
        BrandFlavor.OpapStore -> TipsterHotBetsTheme(
            background = SBTheme.colors.backgroundPrimary,
            gradientOne = SBTheme.colors.contentPrimary,
            gradientTwo = SBTheme.colors.contentPrimary,
            divider = SBTheme.colors.contentPrimary,
            textPrimary = SBTheme.colors.contentPrimary,
            textSecondary = SBTheme.colors.contentSecondary,
            outcome = getOutcomeTheme(OutcomeTheme.LIGHT),
            borderColor = SBTheme.colors.contentSecondary
        )
    }

}
