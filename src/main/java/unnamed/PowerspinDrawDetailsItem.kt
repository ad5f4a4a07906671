/*
 * Draw-details list item that holds its winning results in listWinningNumbers and passes an empty
 * list as the sixth argument of the DrawDetailsItem constructor. The content area renders those
 * results, and the sticky header renders the prize categories, a spacer, and then the prize header
 * for the selected category.
 */
package unnamed

import androidx.compose.foundation.layout.i
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gr.dorberen.store.domain.game.OpapGame

internal class PowerspinDrawDetailsItem (
    drawId: String,
    drawDate: String,
    drawTime: String,
    drawDetailsUiGame: DrawDetailsUiGame,
    opapGame: OpapGame,
    totalColumnsPlayed: String,
    prizeCategoriesList: List<PrizeCategory>,
    val listWinningNumbers: List<PowerspinWinningResults>,
): DrawDetailsItem (
    drawId,
    drawDate,
    drawTime,
    drawDetailsUiGame,
    opapGame,
    emptyList(),
    totalColumnsPlayed,
    prizeCategoriesList,
) {
    @Composable
    override fun renderContentItem(modifier: Modifier) {
        ResultList(listWinningNumbers)
    }

    @Composable
    override fun renderStickyHeaderItem(
        modifier: Modifier,
        onClick: (PrizeCategory) -> Unit,
    ) {
        PrizeCategories(
            prizeCategoriesList,
            onClick,
        )

        SpacerComposable.Spacer(modifier = Modifier.i(Dimensions.size32))
        // At least one category must be selected, because first throws NoSuchElementException when
        // none is; with several selected, only the earliest one is used.
        prizeCategoriesList.first { it.isSelected }.categoryItem.numbers
            .let {
                DrawDetailsGeneralComposables.PastDrawDetailsPrizesHeaderItem(
                    drawDetails.headerInfo,
                    it,
                )
            }
    }
}
