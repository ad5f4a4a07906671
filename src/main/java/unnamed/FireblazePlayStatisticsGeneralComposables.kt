/*
 * Renders a statistic picker: a white rounded chip showing the current selection's label and a
 * dropdown arrow, then a title for that selection. The caller owns all state: whether the menu is
 * open comes from a State<Boolean>, and chip taps, dismissals and item picks are only reported
 * back through callbacks. Each menu entry is built by StatisticDropdownMenuItem, which hands its
 * item's type up when tapped.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Stateless: picking an item only calls onStatisticItemClicked, so the menu stays open and the
 * chip keeps its label until the caller changes isExpanded and passes a new
 * selectedStatisticUiItem.
 */
@Composable
fun FireblazeStatisticsSelection(
    isExpanded: State<Boolean>,
    selectedStatisticUiItem: StatisticSelectionUiItem,
    statisticSelectionsUiItems: List<StatisticSelectionUiItem>,
    onStatisticItemClicked: (StatisticOrder) -> Unit,
    onStatisticSelectionsClicked: () -> Unit,
    onDismissStatisticSelectionsRequest: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size8, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the chip and its menu share this Box, so the title Text after it plays no part in
        // placing the menu.
        Box {
            Row(
                modifier = Modifier
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(Dimensions.size8)
                    )
                    .clickable {
                        // clickable comes before padding in the chain, so the whole padded chip is
                        // tappable, not just the text and arrow.
                        onStatisticSelectionsClicked()
                    }
                    .padding(
                        vertical = Dimensions.size4,
                        horizontal = Dimensions.size16,
                    ),
                horizontalArrangement = Arrangement.spacedBy(Dimensions.size4, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Uses the same label field as the menu entries, so the chip shows exactly the
                // text of the chosen entry.
                Text(
                    text = stringResource(selectedStatisticUiItem.label),
                    color = Color.Black,
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center
                )
                // With a null contentDescription, accessibility services announce only the label
                // text beside the arrow.
                Icon(
                    painter = painterResource(id = R.drawable.ic_dropdown_arrow),
                    contentDescription = null,
                    tint = Color.Black,
                )
            }
            // Menu is anchored to the selector box above
            DropdownMenu(
                expanded = isExpanded.value,
                onDismissRequest = onDismissStatisticSelectionsRequest,
                offset = DpOffset(Dimensions.dropdownMenuOffsetX, 0.dp),
                containerColor = Color.White,
                content = {
                    statisticSelectionsUiItems.forEach { statisticSelectionUiItem ->
                        StatisticDropdownMenuItem(
                            statisticSelectionUiItem = statisticSelectionUiItem,
                            onStatisticItemClicked = onStatisticItemClicked
                        )
                    }
                }
            )
        }
        // Uses titleResId rather than label, so the title can differ from the chip text; it is
        // spaced from the chip by Dimensions.size8.
        Text(
            text = stringResource(selectedStatisticUiItem.titleResId),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
            fontSize = 12.sp
        )
    }
}

/**
 * Draws one menu row from a StatisticSelectionUiItem, with Start alignment and the
 * dropdownItemText colour.
 */
@Composable
private fun StatisticDropdownMenuItem(
    statisticSelectionUiItem: StatisticSelectionUiItem,
    onStatisticItemClicked: (StatisticOrder) -> Unit,
) {
    // Only the item's type is sent up, so the caller has to match that StatisticOrder back to its
    // own list of items.
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(statisticSelectionUiItem.label),
                color = ThemeColors.dropdownItemText,
                style = MaterialTheme.typography.bodySmall,
                fontSize = 13.sp,
                textAlign = TextAlign.Start
            )
        },
        onClick = {
            onStatisticItemClicked(
                statisticSelectionUiItem.type
            )
        },
    )
}
