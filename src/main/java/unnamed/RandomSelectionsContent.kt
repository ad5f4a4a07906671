/*
 * Renders a three-column lazy grid of KinoGridItem cells taken from the view model. Each cell is a
 * single-line centred text whose background, alpha and text colour come from its item. A tap
 * travels from the cell to the grid's callback and then to onGridItemClicked. Taps work only for
 * items whose played value is true.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gr.dorberen.store.ui.play.selections.KinoSelectionsViewModel

@Composable
fun RandomSelectionsContent(viewModel: KinoSelectionsViewModel) {
    // The provider itself is passed down, and its value is read inside the grid content.
    val gridItems = viewModel.gridItems
    RandomSelectionsGrid(gridItems) { viewModel.onGridItemClicked(it) }
}

@Composable
private fun RandomSelectionItem(
    item: KinoGridItem,
    onItemSelected: (KinoGridItem) -> Unit,
) {
    val selectionName = item.value
    // Each cell takes a tenth of the available width. The outer padding spaces cells apart, and
    // the rounded background and alpha apply inside that spacing.
    val itemModifier = Modifier.fillMaxWidth(0.1f)
        .padding(Dimens.padding)
        .background(item.backgroundColor, RoundedCornerShape(Dimens.itemCorner))
        .alpha(item.alpha)
        .clip(RoundedCornerShape(Dimens.itemCorner))
    // The item's selected state decides whether it can be clicked
    val isSelected = item.played.value

    // Clickable follows clip in the chain, so the press indication stays within the rounded
    // corners. The trailing padding insets the text inside the clickable area.
    Text(
        text = selectionName,
        modifier = itemModifier
            .clickable(enabled = isSelected) {
                // The item is passed up unchanged; RandomSelectionsGrid forwards it to its own
                // onItemClick.
                onItemSelected(item)
            }
            .padding(Dimens.padding),
        color = item.textColor,
        fontSize = adjustedFontSize(14.sp),
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = StoreTheme.typography.selectionText,
    )
}

@Composable
private fun RandomSelectionsGrid(
    items: ValueProvider2<List<KinoGridItem>>,
    onItemClick: (KinoGridItem) -> Unit
) {
    // Fixed(3) gives three equal columns; the contentPadding works out to 8dp around the grid
    // content.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .padding(horizontal = Dimens.padding)
            .shadow(2.dp, RoundedCornerShape(Dimens.gridCorner))
            .background(SelectionsGridBackground, RoundedCornerShape(Dimens.gridCorner)),
        contentPadding = PaddingValues(4.dp * 2),
        content = {
            val itemList = items.value
            items(itemList.size) {
                // The index comes from items(itemList.size) over the same list, so itemList[it]
                // stays within range.
                RandomSelectionItem(
                    item = itemList[it],
                    onItemSelected = { number ->
                        onItemClick(number)
                    }
                )
            }
        }
    )
}
