/*
 * Renders two stacked chip rows as lazy list items from one shared list of pairs. The first row
 * shows each pair's leading chip. The second row shows the chips paired with whichever leading
 * chip is selected. Clicking a top chip reports its id, then scrolls the second row's list state
 * to that pair's selected chip.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

fun LazyListScope.matchdayDoubleChipsRows(
    chipsList: ValueProvider2<List<Pair<ChipUiItem, List<ChipUiItem>?>>>,
    secondLazyListScope: LazyListState,
    onFirstRowChipClick: (String) -> Unit,
    onSecondRowChipClick: (String) -> Unit
) {
    item {
        // Remembered so the click handler can launch the suspending scroll outside composition.
        val scope = rememberCoroutineScope()
        ChipsRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            chipList = chipsList
                .value
                .map { it.first },
            chipTheme = ChipsRowDefaults.chipColors(ThemeMode.DARK),
            onChipClick =  { firstRowChip ->
                onFirstRowChipClick(firstRowChip.id)

                // Bring the selected round of the clicked chip into view in the second row
                scope.launch {
                    // The pair is looked up by id when the coroutine runs. If nothing matches, a
                    // null list is passed and no scroll happens.
                    val chip = chipsList
                        .value
                        .firstOrNull { chips ->
                            chips.first.id == firstRowChip.id
                        }
                    scrollToSelectedRound(chip?.second, secondLazyListScope)
                }
            }
        )
    }

    item {
        ChipsRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            chipList = chipsList
                .value
                .firstOrNull {
                    // Only the first pair whose leading chip is selected feeds this row; with none
                    // selected the row is empty.
                    it.first.isSelected.value
                }?.second ?: emptyList(),
            chipTheme = ChipsRowDefaults.chipColors(ThemeMode.DARK),
            onChipClick =  { secondRowChip ->
                onSecondRowChipClick(secondRowChip.id)
            },
            listState = secondLazyListScope
        )
    }
}

/**
 * Scrolls [roundsLazyListState] to the first selected chip of [roundsChips],
 * if there is one and its index is within the list's item count.
 */
private suspend fun scrollToSelectedRound(
    roundsChips: List<ChipUiItem>?,
    roundsLazyListState: LazyListState
) {
    // With the third chip selected and three or more items, index 2 is scrolled to; -1 means
    // nothing is selected and is dropped.
    roundsChips?.indexOfFirst { it.isSelected.value }
        ?.takeIf { it >= 0 && it < roundsLazyListState.layoutInfo.totalItemsCount }
        ?.let { roundsLazyListState.animateScrollToItemCentered(it) }
}
