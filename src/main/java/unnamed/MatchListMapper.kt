/*
 * Turns each event into one match item, taking only the first market and that market's first
 * outcome.
 */
package unnamed

object MatchListMapper {
    fun mapToMatchItems(events: List<EventUiModel>): List<MatchItem> {
        return events.map { event ->
            val market = event.markets.value.firstOrNull()
            // Both are null when an event has no markets or its first market has no outcomes, so
            // the names fall back to empty strings.
            val outcome = market?.outcomes?.firstOrNull()
            MatchItem(
                betFlag = outcome?.name ?: "",
                betName = market?.name ?: "",
                matchName = event.name,
                roleName = outcome,
                matchId = event.id,
                sportId = event.sportId,
                sportName = event.sportName,
                status = if (event.live) SportEventStatus.LIVE else SportEventStatus.UPCOMING,
            )
        }
    }
}
