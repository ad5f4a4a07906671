/*
 * Groups one tournament's event UI models with its id and name.
 */
package unnamed

data class TournamentsPgEventUiModels(
    val tournamentsPgEventUiModels: List<TournamentsPgEventUiModel> = emptyList(),
    val tournamentId: String = "",
    val tournamentName: String = "",
)
