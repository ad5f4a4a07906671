/*
 * Search result holding events, outcomes and competitions, each empty by default.
 */
package unnamed

internal data class SearchResultDomainModel(
    val events: List<DomainEventModel> = listOf(),
    val outcomes: List<DomainEventModel> = listOf(),
    val competitions: List<CompetitionItem> = listOf(),
)
