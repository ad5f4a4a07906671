/*
 * Shows competitions as a horizontally scrolling row of selectable chips and keeps the selected
 * chip in view. The caller owns the selection: a chip click only reports its id through
 * setSelectedCompetitionId, and the new selectedCompetitionId passed back in redraws the row and
 * restarts the scroll effect.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

@Composable
fun CompetitionTournamentChipsRow(
    competitions: ImmutableList<CompetitionUi>,
    selectedCompetitionId: String,
    setSelectedCompetitionId: Function1<String, Unit>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = 8.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(8.dp),
    theme: CompetitionTheme,
) {
    // The LazyRow and the scroll effect below share this state, and the effect drives it.
    val listState = rememberLazyListState()
    LazyRow(
        modifier = modifier,
        state = listState,
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement,
        content = {
            items(competitions, key = { competition -> competition.id }) { competition ->
                CompetitionChip(
                    label = competition.displayName,
                    imageUrl = competition.imageUrl,
                    isSelected = competition.id == selectedCompetitionId,
                    onClick = { setSelectedCompetitionId(competition.id) },
                    theme = theme.multipleCompetitionChipsTheme,
                )
            }
        },
    )
    // Scroll the selected chip into view whenever the selection changes
    LaunchedEffect(selectedCompetitionId) {
        // indexOfFirst gives -1 when no competition has the selected id, and then no scroll
        // happens; the effect restarts only on a new id, not when the list alone changes.
        val index = competitions.indexOfFirst { competitionUi -> competitionUi.id == selectedCompetitionId }
        if (index > -1) {
            listState.animateScrollToItem(index)
        }
    }
}
