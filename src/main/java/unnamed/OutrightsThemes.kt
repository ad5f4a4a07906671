/*
 * Supplies the outrights screen's theme and its loading placeholder. rememberOutrightsTheme builds
 * the theme from the app colours and rebuilds it only when that colour set changes.
 * loadingOutrightsModel returns a fixed skeleton whose ids embed the event and outcome numbers, so
 * every placeholder key is distinct. For example, event 2 with outcome 3 gives loadingOutcome23.
 * Placeholder outcomes have no prices and scores of -1.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

/** The outrights screen's colours, from the app's theme; the markets' chevron. */
@Composable
fun rememberOutrightsTheme(): OutrightsTheme {
    val colors = AppTheme.colors
    // Keyed on colors, so a theme switch produces a new OutrightsTheme while other recompositions
    // reuse the same instance.
    return remember(colors) {
        OutrightsTheme(
            backgroundColor = colors.background,
            contentBackgroundColor = colors.backgroundSecondary,
            marketIconResId = R.drawable.ic_chevron_down,
        )
    }
}

/** What the outrights screen draws, as placeholders, while it loads: two events of one market of three outcomes. */
fun loadingOutrightsModel(): CompetitionEventsOutrightsModel =
    CompetitionEventsOutrightsModel(
        outrightsModels = (1..2).map { event ->
            CompetitionEventsOutrightsEvent(
                eventId = "loading$event",
                eventName = "",
                regionDrilldownTagId = "",
                startDate = "",
                markets = listOf(
                    Market2(
                        id = "loadingMarket$event", displayOrder = 0, originalName = null, name = "",
                        originalGroupCode = "", groupCode = "", subType = "", flags = emptyList(),
                        hasBoostedOutcome = false, preMatchEligible = false, liveEligible = false,
                        fixedOddsAvailable = false, displayed = true, suspended = false,
                        outcomes = (1..3).map { outcome ->
                            MarketOutcome(
                                id = "loadingOutcome$event$outcome", displayOrder = outcome, name = "",
                                boosted = false, subType = null, isSuspended = false, displayed = true,
                                place = "", homeScore = -1, awayScore = -1, prices = emptyList(),
                                eventOutcome = EventOutcome(),
                            )
                        },
                        handicapValue = null, startDate = "",
                    )
                ),
            )
        }
    )
