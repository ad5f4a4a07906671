package unnamed

class MatchdayRoundsGrouper(
    private val virtualsMatchdayToRoundsChipUiItemsMapper: EventItemMapper
) {

    /**
     * Returns one league chip per distinct tournamentId, in the order each first appears. Each is
     * paired with round chips built from all events of that tournament, so the work grows with
     * leagues times events.
     */
    fun groupEventsByRound(
        events: List<EventUiModel>,
        selectedLeagueId: String?,
        selectedRoundId: String?
    ): List<Pair<ChipUiItem, List<ChipUiItem>>> {
        val roundsByLeague = events
            .distinctBy { it.tournamentId }
            .map { event ->
                ChipUiItem(
                    id = event.tournamentId,
                    name = StringResource.Text(event.tournamentName)
                ) to virtualsMatchdayToRoundsChipUiItemsMapper
                    .toEventItems(events.filter { it.tournamentId == event.tournamentId })
                    .also { it.markSelected(selectedRoundId) }
            }
            .also { it.markSelectedLeague(selectedLeagueId) }

        return roundsByLeague
    }
}

/** Selects the round [roundId], or the first round when it is absent or not among them. */
private fun List<ChipUiItem>.markSelected(roundId: String?) {
    (firstOrNull { it.id == roundId } ?: firstOrNull())?.isSelected?.value = true
}

/** Selects the league [leagueId], or the first league when it is absent or not among them. */
private fun List<Pair<ChipUiItem, List<ChipUiItem>>>.markSelectedLeague(leagueId: String?) {
    (firstOrNull { it.first.id == leagueId } ?: firstOrNull())?.first?.isSelected?.value = true
}
