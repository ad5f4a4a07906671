/*
 * Declares the mapping of domain events into UI models for a named draw.
 */
package unnamed

interface EventDrawMapper {
    fun mapToDrawItems(domainEvents: List<DomainEventModel>, drawName: String, alwaysShowTournamentName: Boolean): List<EventUiModel>
}
