/*
 * Groups screen state as observable Compose values: both team lists start empty, searchText starts
 * as an empty string, and navigateBack starts as null.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class TipsterTeamsUiState(
    val teams: MutableState<List<TipsterTeam>> = mutableStateOf(listOf()),
    val showTeams: MutableState<List<TipsterTeam>> = mutableStateOf(listOf()),
    val searchText: MutableState<String> = mutableStateOf(""),
    val navigateBack: MutableState<Unit?> = mutableStateOf(null)
)
