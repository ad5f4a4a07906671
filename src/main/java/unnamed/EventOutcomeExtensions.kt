package unnamed

import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

/**
 * Returns a copy of this [EventOutcome] whose prices list holds a `copy()`
 * of each of the original prices.
 */
internal fun EventOutcome.copyWithPrices(): EventOutcome {
    // copy() on this outcome alone would keep the same price objects, so each price is copied too.
    return copy(
        prices = prices.map { price ->
            price.copy()
        }
    )
}

/**
 * True when the event, market or outcome is flagged non-displayed.
 */
internal fun EventOutcome.isSuspended(): Boolean {
    return eventNonDisplayed || marketNonDisplayed || outcomeNonDisplayed
}

/**
 * True when the event, market or outcome is flagged suspended.
 */
internal fun EventOutcome.isClosedForBetting(): Boolean {
    return eventSuspended || marketSuspended || outcomeSuspended
}

/**
 * Converts a string representation of the home/away designation to a [Venue] enum value.
 *
 * The conversion maps specific single-character strings to their corresponding [Venue] values:
 * - `"H"` maps to [Venue.HOME], indicating the home team.
 * - `"A"` maps to [Venue.AWAY], indicating the away team.
 * - Any other string results in [Venue.UNKNOWN], representing that neither home nor away is specified.
 *
 * @receiver [String] The string representation of the home/away designation ("H" for home, "A" for away, or any other value for none).
 * @return A corresponding [Venue] enum value based on the input string.
 */
internal fun String.toHomeAwaySide(): Venue {
    // Matching is exact and case-sensitive, so "h" or " H" gives UNKNOWN.
    return when (this) {
        "H" -> Venue.HOME
        "A" -> Venue.AWAY
        else -> Venue.UNKNOWN
    }
}
