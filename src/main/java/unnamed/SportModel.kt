/*
 * Pairs a list of events with a list of markets, and both lists are empty by default.
 */
package unnamed

data class SportModel(
    val events: List<DomainEventModel> = emptyList(),
    val markets: List<Market> = emptyList()
)
