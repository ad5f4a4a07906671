package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** A team of the favourite team screen. */
data class TeamUiItem(val id: String, val name: String)

/** The favourite team screen: every team, the ones the search shows, the search text, and the way back once a team is chosen. */
data class TeamsUiState(
    val teams: MutableState<List<TeamUiItem>> = mutableStateOf(emptyList()),
    val showTeams: MutableState<List<TeamUiItem>> = mutableStateOf(emptyList()),
    val searchText: MutableState<String> = mutableStateOf(""),
    val navigateBack: MutableState<Unit?> = mutableStateOf(null),
)

/** The tipster set-up's teams as the favourite team screen lists them (a team with no id is left out). */
class TipsterTeamsUiMapper {
    fun map(teams: List<TipsterTeam>): List<TeamUiItem> =
        teams.mapNotNull { team -> team.id?.let { TeamUiItem(it, team.name.orEmpty()) } }
}
