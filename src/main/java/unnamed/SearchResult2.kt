package unnamed

/** A sportsbook search's answer (SearchResultMapper): matching events, outcomes' events, competitions. */
data class SearchResult2(
    val events: List<DomainEventModel>,
    val market: List<DomainEventModel>,
    val competitions: List<CompetitionItem>,
)
