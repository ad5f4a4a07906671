/*
 * Shows a row of market chips and turns the clicked chip's id back into the matching ChipModel
 * before reporting it. Padding and a localized description are built here, and the other arguments
 * pass straight through to ChipsRow.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

/**
 * Chips showing a list of markets. When a chip is clicked, [onSelectedMarketChip] is called with the chip whose id
 * matches the clicked one.
 */
@Composable
fun MarketSelectorChips(
    theme: ThemeMode,
    chips: ImmutableList<ChipModel>,
    selectedChip: ChipModel,
    onSelectedMarketChip: (ChipModel) -> Unit,
    paddingValues: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 8.dp),
    enabled: Boolean = true,
    scrollBarSpacing: Color = Color.Unspecified,
    chipColors: ChipColors = getChipTheme(theme),
) {
    val modifier = Modifier.padding(paddingValues = paddingValues)
    val elementDescription = stringResource(R.string.s3)

    // The handler is remembered against both the chips and the callback, so it is rebuilt only
    // when one of them changes and otherwise stays the same instance across recompositions.
    val onChipClick = remember(chips, onSelectedMarketChip) {
        { chipId: String ->
            val chip = chips.find { (id, _) -> id == chipId }
            // An id with no matching chip is ignored, and with duplicate ids only the first match
            // is reported.
            if (null != chip) {
                onSelectedMarketChip.invoke(chip)
            }
            Unit
        }
    }

    ChipsRow(
        chips = chips,
        selectedChip = selectedChip,
        onChipClick = onChipClick,
        elementDescription = elementDescription,
        parentModifier = modifier,
        enabled = enabled,
        scrollBarSpacing = scrollBarSpacing,
        theme = theme,
        chipColors = chipColors,
    )
}
