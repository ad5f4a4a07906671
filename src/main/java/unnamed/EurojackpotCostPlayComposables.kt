/*
 * Builds a horizontal row of equal-width selectable tiles, one per ticket option. The public row
 * lays the options out and hands each one to the private tile, which draws its text and colours
 * and passes itself back through the shared callback when tapped.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The modifier order sets the look. Horizontal padding sits outside the border, so neighbouring
 * tiles are separated by a gap. The background is drawn inside the border, and the vertical
 * padding is inside the background, so the colour fills the whole tile.
 */
@Composable
private fun EurojackpotCostPlayItem(
    modifier: Modifier = Modifier,
    selection: TicketOption,
    onCostPlaySelected: (TicketOption) -> Unit,
) {
    // Because clickable comes after both paddings, only the area inside them responds to taps.
    Text(
        modifier =
            modifier
                .padding(horizontal = Dimensions.size6)
                .fillMaxWidth()
                .border(BorderStroke(1.dp, ThemeColors.borderColor))
                .background(color = selection.color)
                .padding(vertical = Dimensions.size4)
                .clickable { onCostPlaySelected(selection) },
        text = selection.text,
        color = selection.textColor,
        fontSize = adjustedFontSize(16.sp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge,
    )
}

/**
 * Tiles appear in the same order as the selections list. An empty list gives an empty full-width
 * row.
 */
@Composable
fun EurojackpotCostPlayRow(
    selections: List<TicketOption>,
    onCostPlaySelected: (TicketOption) -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.size2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each tile gets weight(1f), so the row's width is shared equally; with four options, each
        // tile takes a quarter.
        selections.forEach { costPlay ->
            EurojackpotCostPlayItem(
                modifier = Modifier.weight(1f),
                selection = costPlay,
                onCostPlaySelected = onCostPlaySelected,
            )
        }
    }
}
