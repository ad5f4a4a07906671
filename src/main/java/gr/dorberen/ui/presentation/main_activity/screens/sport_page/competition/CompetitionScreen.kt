package gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.CompetitionScreenInput
import unnamed.CompetitionUiState

/**
 * A competition page: the competition's name (with its region), then its matches day by day; a match opens its event
 * page.
 */
@Composable
fun CompetitionScreen(
    input: CompetitionScreenInput,
    tabToNavigate: String,
    competitionState: CompetitionUiState,
    onEventClicked: (String) -> Unit,
    topPadding: Float,
) {
    LazyColumn(modifier = Modifier.fillMaxSize().padding(top = topPadding.dp)) {
        competitionState.selectedCompetition?.let { competition ->
            item(key = "competition") { Text(competition.displayName, modifier = Modifier.padding(12.dp)) }
        }
        competitionState.competitionEvents.forEach { group ->
            item(key = "day-" + group.title) { Text(group.title, modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) }
            items(group.events, key = { it.id }) { event ->
                Text(
                    event.name,
                    modifier = Modifier.fillMaxWidth().clickable { onEventClicked(event.id) }.padding(12.dp),
                )
            }
        }
    }
}
