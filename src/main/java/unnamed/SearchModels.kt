package unnamed

/** A competition that a sportsbook search found, under the sport of its region in the drill-down tree. */
data class Competition(
    val id: String,
    val name: String,
    val sportId: String,
)

/** An event that a sportsbook search found through one of its outcomes (the search's "Bets" section). */
data class Bet3(
    val event: DomainEventModel,
)

/** The search's section chips that a sport's results fill ("All", "Live", "Teams", "Competitions", "Bets"). */
data class SportSection(
    val sport: ChipModel,
    val sections: List<String>,
)

/** The search's sport chips are the sportsbook's chips. */
typealias SportChip = ChipModel

/** The search's events are the sportsbook's event UI models. */
typealias Event3 = EventUiModel

/**
 * Splits a search's answer for the search screen: its competitions (each under the sport whose region
 * holds it in the drill-down tree), the events found through their outcomes, a chip for each sport
 * found, in the tree's order, and the sections each sport's results fill.
 */
object SearchUiModelMapper {

    fun map(rawSearchResult: SearchResult2, allEvents: List<EventUiModel>, drillDownNodes: AzMenu): SearchUiModel {
        val competitions = rawSearchResult.competitions.map { item ->
            val sport = drillDownNodes.sports.firstOrNull { sport ->
                sport.regions.any { it.id == item.parentId } || sport.sportId == item.parentId
            }
            Competition(id = item.id, name = item.competitionName, sportId = sport?.sportId ?: item.sportId)
        }
        val bets = rawSearchResult.market.map { Bet3(event = it) }

        val sportNames = LinkedHashMap<String, String>()
        allEvents.forEach { sportNames.putIfAbsent(it.sportId, it.sportName) }
        bets.forEach { sportNames.putIfAbsent(it.event.sportId, it.event.sportName) }
        competitions.forEach { competition ->
            sportNames.putIfAbsent(
                competition.sportId,
                drillDownNodes.sports.firstOrNull { it.sportId == competition.sportId }?.sportName.orEmpty(),
            )
        }
        val treeOrder = drillDownNodes.sports.map { it.sportId }
        val sportChips = sportNames.entries
            .sortedBy { (id, _) -> treeOrder.indexOf(id).let { if (it < 0) Int.MAX_VALUE else it } }
            .map { (id, name) -> ChipModel(id = id, sportId = id, name = name, isSportIcon = true) }

        val sections = sportChips.map { chip ->
            SportSection(
                sport = chip,
                sections = listOfNotNull(
                    "All",
                    "Live".takeIf { allEvents.any { it.sportId == chip.id && it.live } },
                    "Teams".takeIf { allEvents.any { it.sportId == chip.id && !it.live } },
                    "Competitions".takeIf { competitions.any { it.sportId == chip.id } },
                    "Bets".takeIf { bets.any { it.event.sportId == chip.id } },
                ),
            )
        }
        return SearchUiModel(
            competitionItems = competitions,
            events = allEvents,
            betItems = bets,
            sportChips = sportChips,
            sectionsPerSport = sections,
        )
    }
}
