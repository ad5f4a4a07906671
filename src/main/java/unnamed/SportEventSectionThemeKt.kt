/*
 * Picks the colors for a sport event section from two inputs: the brand flavor read from SBTheme
 * and the light or dark mode passed by the caller. Each of the four flavor and mode combinations
 * builds a SportEventSectionTheme whose slots all come from SBTheme.colors getters. The palette
 * therefore decides the actual colors, and this function only decides which getter feeds which
 * slot. Many getters feed several slots, so changing one getter moves every slot mapped to it.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * As a composable it can only be called during composition. Each call constructs a new
 * SportEventSectionTheme, and nothing here caches it between recompositions.
 */
@Composable
fun getSportEventSectionTheme(theme: ThemeMode): SportEventSectionTheme {
    // Both when expressions are returned as values yet have no else branch, so they must cover
    // every BrandFlavor and every ThemeMode. Adding a constant to either type stops this from
    // compiling until a matching branch is written.
    return when (SBTheme.flavor) {
        BrandFlavor.Sportsbook -> {
            // In both flavors, some slots follow the mode alone: light uses N and Q where dark
            // uses P and S, for the header and main gradients, home and away score backgrounds and
            // odd rows.
            when (theme) {
                ThemeMode.LIGHT -> {
                    // Header and main gradients both run from N to Q, and the score backgrounds
                    // reuse that pair. oddSelectedBackground shares K with
                    // marketsContainerBackground. P feeds both bottom backgrounds, the timer, the
                    // odd change row and the highlighted score background.
                    SportEventSectionTheme(
                        eventSectionHeaderGradient = SBTheme.colors.N(),
                        eventSectionHeaderGradient2 = SBTheme.colors.Q(),
                        mainContainerGradient = SBTheme.colors.N(),
                        mainContainerGradient2 = SBTheme.colors.Q(),
                        marketsContainerBackground = SBTheme.colors.K(),
                        sportEventContainerBackgroundOddChange = SBTheme.colors.P(),
                        sportEventContainerBackgroundEvenChange = SBTheme.colors.U(),
                        sportEventContainerBackgroundOdd = SBTheme.colors.Q(),
                        sportEventContainerBackgroundEven = SBTheme.colors.G(),
                        sportEventHighlightsLabelBackgroundColor = SBTheme.colors.U(),
                        homeScoreBackground = SBTheme.colors.N(),
                        awayScoreBackground = SBTheme.colors.Q(),
                        homeHighlightedTeamBackground = SBTheme.colors.G(),
                        awayHighlightedTeamBackground = SBTheme.colors.H(),
                        highlightedScoreBackground = SBTheme.colors.P(),
                        highlightedScoreColor = SBTheme.colors.I(),
                        oddSelectionBackground = SBTheme.colors.N(),
                        oddSelectedBackground = SBTheme.colors.K(),
                        prematchLiveLabelTextColor = SBTheme.colors.N(),
                        prematchLiveLabelBackgroundColor = SBTheme.colors.E(),
                        gameEventBottomTextColor = SBTheme.colors.N(),
                        gameEventBottomBackgroundEnabledColor = SBTheme.colors.P(),
                        gameEventBottomBackgroundDisabledColor = SBTheme.colors.P(),
                        gameEventInprogressColor = SBTheme.colors.L(),
                        gameEventTimerColor = SBTheme.colors.P(),
                        matchupHeaderPrimaryText = SBTheme.colors.N(),
                        matchupHeaderIconKnobsTintColor = SBTheme.colors.N(),
                        statsIconTintColor = SBTheme.colors.v()
                    )
                }

                ThemeMode.DARK -> {
                    // Here the bottom background differs by state, O when enabled and C when
                    // disabled. oddSelectionBackground and oddSelectedBackground both take N, so
                    // selection does not change that background in this mode.
                    SportEventSectionTheme(
                        eventSectionHeaderGradient = SBTheme.colors.P(),
                        eventSectionHeaderGradient2 = SBTheme.colors.S(),
                        mainContainerGradient = SBTheme.colors.P(),
                        mainContainerGradient2 = SBTheme.colors.S(),
                        marketsContainerBackground = SBTheme.colors.N(),
                        sportEventContainerBackgroundOddChange = SBTheme.colors.N(),
                        sportEventContainerBackgroundEvenChange = SBTheme.colors.T(),
                        sportEventContainerBackgroundOdd = SBTheme.colors.S(),
                        sportEventContainerBackgroundEven = SBTheme.colors.G(),
                        sportEventHighlightsLabelBackgroundColor = SBTheme.colors.b0(),
                        homeScoreBackground = SBTheme.colors.P(),
                        awayScoreBackground = SBTheme.colors.S(),
                        homeHighlightedTeamBackground = SBTheme.colors.G(),
                        awayHighlightedTeamBackground = SBTheme.colors.H(),
                        highlightedScoreBackground = SBTheme.colors.P(),
                        highlightedScoreColor = SBTheme.colors.I(),
                        oddSelectionBackground = SBTheme.colors.N(),
                        oddSelectedBackground = SBTheme.colors.N(),
                        prematchLiveLabelTextColor = SBTheme.colors.P(),
                        prematchLiveLabelBackgroundColor = SBTheme.colors.S(),
                        gameEventBottomTextColor = SBTheme.colors.P(),
                        gameEventBottomBackgroundEnabledColor = SBTheme.colors.O(),
                        gameEventBottomBackgroundDisabledColor = SBTheme.colors.C(),
                        gameEventInprogressColor = SBTheme.colors.E(),
                        gameEventTimerColor = SBTheme.colors.F(),
                        matchupHeaderPrimaryText = SBTheme.colors.P(),
                        matchupHeaderIconKnobsTintColor = SBTheme.colors.N(),
                        statsIconTintColor = SBTheme.colors.v()
                    )
                }
            }
        }

        BrandFlavor.OpapStore -> {
            // Compared with Sportsbook, this flavor changes the markets background, odd change
            // row, selected odd, timer, highlighted team and bottom background slots in both
            // modes.
            when (theme) {
                ThemeMode.LIGHT -> {
                    // u feeds the markets background, the selected odd and the timer. Both
                    // highlighted team backgrounds take F, and both bottom backgrounds take p. R
                    // is shared by the even change row and the highlights label.
                    SportEventSectionTheme(
                        eventSectionHeaderGradient = SBTheme.colors.N(),
                        eventSectionHeaderGradient2 = SBTheme.colors.Q(),
                        mainContainerGradient = SBTheme.colors.N(),
                        mainContainerGradient2 = SBTheme.colors.Q(),
                        marketsContainerBackground = SBTheme.colors.u(),
                        sportEventContainerBackgroundOddChange = SBTheme.colors.v(),
                        sportEventContainerBackgroundEvenChange = SBTheme.colors.R(),
                        sportEventContainerBackgroundOdd = SBTheme.colors.Q(),
                        sportEventContainerBackgroundEven = SBTheme.colors.G(),
                        sportEventHighlightsLabelBackgroundColor = SBTheme.colors.R(),
                        homeScoreBackground = SBTheme.colors.N(),
                        awayScoreBackground = SBTheme.colors.Q(),
                        homeHighlightedTeamBackground = SBTheme.colors.F(),
                        awayHighlightedTeamBackground = SBTheme.colors.F(),
                        highlightedScoreBackground = SBTheme.colors.P(),
                        highlightedScoreColor = SBTheme.colors.I(),
                        oddSelectionBackground = SBTheme.colors.N(),
                        oddSelectedBackground = SBTheme.colors.u(),
                        prematchLiveLabelTextColor = SBTheme.colors.N(),
                        prematchLiveLabelBackgroundColor = SBTheme.colors.Q(),
                        gameEventBottomTextColor = SBTheme.colors.N(),
                        gameEventBottomBackgroundEnabledColor = SBTheme.colors.p(),
                        gameEventBottomBackgroundDisabledColor = SBTheme.colors.p(),
                        gameEventInprogressColor = SBTheme.colors.L(),
                        gameEventTimerColor = SBTheme.colors.u(),
                        matchupHeaderPrimaryText = SBTheme.colors.N(),
                        matchupHeaderIconKnobsTintColor = SBTheme.colors.N(),
                        statsIconTintColor = SBTheme.colors.v()
                    )
                }

                ThemeMode.DARK -> {
                    // r feeds the markets background, odd change row, selected odd and timer, and
                    // both highlighted team backgrounds take G. The bottom background uses p when
                    // enabled and q when disabled. q also tints the matchup header knobs, the only
                    // branch where that slot is not N.
                    SportEventSectionTheme(
                        eventSectionHeaderGradient = SBTheme.colors.P(),
                        eventSectionHeaderGradient2 = SBTheme.colors.S(),
                        mainContainerGradient = SBTheme.colors.P(),
                        mainContainerGradient2 = SBTheme.colors.S(),
                        marketsContainerBackground = SBTheme.colors.r(),
                        sportEventContainerBackgroundOddChange = SBTheme.colors.r(),
                        sportEventContainerBackgroundEvenChange = SBTheme.colors.T(),
                        sportEventContainerBackgroundOdd = SBTheme.colors.S(),
                        sportEventContainerBackgroundEven = SBTheme.colors.G(),
                        sportEventHighlightsLabelBackgroundColor = SBTheme.colors.b0(),
                        homeScoreBackground = SBTheme.colors.P(),
                        awayScoreBackground = SBTheme.colors.S(),
                        homeHighlightedTeamBackground = SBTheme.colors.G(),
                        awayHighlightedTeamBackground = SBTheme.colors.G(),
                        highlightedScoreBackground = SBTheme.colors.P(),
                        highlightedScoreColor = SBTheme.colors.I(),
                        oddSelectionBackground = SBTheme.colors.N(),
                        oddSelectedBackground = SBTheme.colors.r(),
                        prematchLiveLabelTextColor = SBTheme.colors.P(),
                        prematchLiveLabelBackgroundColor = SBTheme.colors.S(),
                        gameEventBottomTextColor = SBTheme.colors.P(),
                        gameEventBottomBackgroundEnabledColor = SBTheme.colors.p(),
                        gameEventBottomBackgroundDisabledColor = SBTheme.colors.q(),
                        gameEventInprogressColor = SBTheme.colors.E(),
                        gameEventTimerColor = SBTheme.colors.r(),
                        matchupHeaderPrimaryText = SBTheme.colors.P(),
                        matchupHeaderIconKnobsTintColor = SBTheme.colors.q(),
                        statsIconTintColor = SBTheme.colors.v()
                    )
                }
            }
        }
    }
}
