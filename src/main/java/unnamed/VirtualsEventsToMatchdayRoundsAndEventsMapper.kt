package unnamed

/**
 * The matchday details page's chips: a round (meeting) of the league a chip, named as [EventItemMapper] names it,
 * each paired with the chips of its matches. The round [selectedLeagueId] is selected, else the first; in each round
 * the match [selectedEventId], else its first.
 */
class VirtualsEventsToMatchdayRoundsAndEventsMapper(
    private val roundsMapper: EventItemMapper,
) {
    fun mapToRounds(
        rawEvents: List<EventUiModel>,
        selectedLeagueId: String?,
        selectedEventId: String?,
    ): List<Pair<ChipUiItem, List<ChipUiItem>>> {
        val rounds = roundsMapper.toEventItems(rawEvents).map { round ->
            val matches = rawEvents.filter { it.meetingId == round.id }.map { event ->
                ChipUiItem(id = event.id, name = StringResource.Text(event.name))
            }
            (matches.firstOrNull { it.id == selectedEventId } ?: matches.firstOrNull())?.isSelected?.value = true
            round to matches
        }
        (rounds.firstOrNull { it.first.id == selectedLeagueId } ?: rounds.firstOrNull())?.first?.isSelected?.value = true
        return rounds
    }
}
