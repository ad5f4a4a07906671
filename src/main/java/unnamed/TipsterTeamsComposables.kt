/*
 * Renders a team picker: a titled base item holding a search field, a hint line, and one clickable
 * row per shown team, each followed by a thin divider. The public TipsterTeamsScreen forwards to
 * private composables. The search text and the team list are read from State objects in
 * TeamsUiState, so changes to them recompose the screen. The screen keeps no state of its own.
 * Typed text and the chosen team's id go back up through the two callbacks.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun TipsterSearchTextField(
    searchText: State<String>,
    onTextChanged: (String) -> Unit
){
    // The text is passed as State, so the field reads the current value itself. Edits reach the
    // caller only through onTextChanged.
    TipsterTextField(
        modifier = Modifier.padding(horizontal = Dimensions.size2),
        text = searchText,
        labelRes = R.string.search_team,
        onTextChanged = { onTextChanged(it) }
    )
}

@Composable
private fun TipsterTeamsContent(
    uiState: TeamsUiState,
    onTextChanged: (String) -> Unit,
    onTeamClicked: (String) -> Unit
) {
    TipsterSelectBaseItem(
        modifier = Modifier.fillMaxSize(),
        titleResId = R.string.team_new,
        subTitleResId = R.string.team_drop_down
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size6)
        ) {
            TipsterSearchTextField(uiState.searchText) { text -> onTextChanged(text) }

            Text(
                modifier = Modifier.padding(start = Dimensions.size2),
                text = stringResource(id = R.string.select_other_one),
                color = ThemeColors.primaryText(),
                fontSize = adjustedFontSize(14.sp),
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )

            // Reading showTeams.value here makes this composable recompose when the list changes.
            // An empty list leaves only the search field and the hint. Every row gets its own
            // divider, including the last one.
            for (item in uiState.showTeams.value) {
                TipsterTeamsRow(
                    item = item,
                    onRowSelected = { id -> onTeamClicked(id) }
                )

                Divider(
                    color = ThemeColors.primaryText(),
                    thickness = 0.5.dp
                )
            }
        }
    }
}

@Composable
private fun TipsterTeamsRow(
    item: TeamUiItem,
    onRowSelected: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimensions.size2)
            .clickable { onRowSelected.invoke(item.id) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = item.name,
            color = ThemeColors.primaryText(),
            fontSize = adjustedFontSize(14.sp),
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

@Composable
fun TipsterTeamsScreen(
    uiState: TeamsUiState,
    onTextChanged: (String) -> Unit,
    onTeamClicked: (String) -> Unit
) {
    TipsterTeamsContent(
        uiState = uiState,
        onTextChanged = { text -> onTextChanged(text) },
        onTeamClicked = { id -> onTeamClicked(id) }
    )
}
