/*
 * Colour set for a tipster hot bets view: background, six text colours and a nested outcomes
 * theme.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class TipsterHotBetsTheme(
    val backgroundColor: Color,
    val titleTextColor: Color,
    val dateTextColor: Color,
    val occurrencesTextColor: Color,
    val marketNameTextColor: Color,
    val tournamentNameTextColor: Color,
    val eventNameWithRegionTextColor: Color,
    val outcomesTheme: OutcomesTheme,
)
