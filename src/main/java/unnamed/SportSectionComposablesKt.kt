/*
 * Renders a sport section: a padded title, a light-themed chips row and a divider, stacked
 * top-down in a Column. Choosing a chip sends its id and name up through onNavigateToScreen.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

@Composable
fun SportSection(
    chips: ImmutableList<ChipModel>,
    onNavigateToScreen: (String, String) -> Unit
) {
    Column(
        modifier = Modifier.padding(top = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 4.dp),
            text = stringResource(R.string.sportSectionTitle)
        )
        val sports = stringResource(R.sports_chips_title)
        // selectedChip is always a new default ChipModel, not one taken from chips. The name is
        // found by matching id; an id with no match sends an empty string.
        ChipsRow(
            chips = chips,
            selectedChip = ChipModel(),
            onChipSelected = { onNavigateToScreen(it, chips.firstOrNull { chipModel -> chipModel.id == it }?.name ?: "") },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 16.dp),
            title = sports,
            theme = ChipTheme.LIGHT
        )
        // Divider closes off the section below the chips.
        DividerComponent(color = MaterialTheme2.colors.divider)
    }
}
