/*
 * Holds a competition's ids, name and outright events, each defaulting to empty.
 */
package unnamed

data class CompetitionEventsOutrightsModel(
    val competitionId: String = "",
    val competitionName: String = "",
    val sportId: String = "",
    val outrightsModels: List<CompetitionEventsOutrightsEvent> = emptyList(),
)
