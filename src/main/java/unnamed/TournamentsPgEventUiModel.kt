/*
 * Holds tournament events that are grouped under one start date string.
 */
package unnamed

data class TournamentsPgEventUiModel(
    val startDate: String,
    val events: List<TournamentEvent>,
)
