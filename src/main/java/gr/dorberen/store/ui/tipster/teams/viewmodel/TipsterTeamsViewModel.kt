/*
 * Loads the teams for tipster setup, filters them by name, and records the chosen team. loadTeams
 * waits 650 ms and runs the teams use case. It then reads the teams from the setup broadcast
 * object, so that call must come before the read. The full list stays in teams, and the visible
 * list is kept in showTeams. After a team is chosen, navigateBack is set to Unit to signal leaving
 * the screen.
 */
package gr.dorberen.store.ui.tipster.teams.viewmodel

import kotlinx.coroutines.delay
import unnamed.BaseViewModel
import unnamed.ChooseTeamUseCase
import unnamed.GetTipsterTeamsUseCase
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import unnamed.TeamUiItem
import unnamed.TeamsUiState
import unnamed.TipsterSetupBroadcast
import unnamed.TipsterTeamsUiMapper
import androidx.compose.runtime.mutableStateOf

class TipsterTeamsViewModel(
    private val getTipsterTeamsUseCase: GetTipsterTeamsUseCase,
    private val tipsterChooseTeamUseCase: ChooseTeamUseCase,
    private val tipsterTeamsUiMapper: TipsterTeamsUiMapper,
    private val tipsterSetupBroadcast: TipsterSetupBroadcast
) : BaseViewModel() {
    private val teamsUiState = mutableStateOf(TeamsUiState())
    val teamsUiStateFlow: State<TeamsUiState> = teamsUiState

    fun loadTeams() {
        launchWithProgress {
            delay(650)
            // The use case's return value is ignored; the teams are read from
            // tipsterSetupBroadcast on the next line.
            getTipsterTeamsUseCase()
            teamsUiState.value.teams.value = tipsterTeamsUiMapper.map(
                tipsterSetupBroadcast.teams
            )
            // The visible list starts as the full list until filterTeams narrows it.
            teamsUiState.value.showTeams.value = teamsUiState.value.teams.value
        }
    }

    fun onTeamClicked(id: String) {
        launch {
            tipsterChooseTeamUseCase.chooseTeam(id)
            // Navigation is signalled only after chooseTeam has returned.
            teamsUiState.value.navigateBack.value = Unit
        }
    }

    fun filterTeams(text: String) {
        teamsUiState.value.searchText.value = text
        val teamToShow: MutableState<List<TeamUiItem>> = teamsUiStateFlow.value.showTeams
        // The filter always starts from the full teams list, so clearing the text brings back
        // every team. Empty text matches all teams, and "ar" matches "Arsenal" because case is
        // ignored.
        teamToShow.value = teamsUiState.value.teams.value.filter {
            it.name.contains(
                teamsUiState.value.searchText.value.lowercase(), ignoreCase = true
            )
        }
    }
}
