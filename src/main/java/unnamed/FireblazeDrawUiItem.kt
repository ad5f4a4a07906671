/*
 * Models one draw whose result has a single number area and a single bonus area. The shared draw
 * fields go to DrawUiItem, with an empty played-numbers list. The results composable draws number
 * as the default area and bonus as the special one. buildUiState turns the same fields into a
 * FireblazeDrawUiModel with one prize category.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gr.dorberen.store.domain.game.OpapGame

class FireblazeDrawUiItem(
    uniqueId: String,
    drawId: String,
    drawDate: String,
    drawTime: String,
    shouldShowTime: Boolean,
    drawUiGame: DrawUiGame,
    opapGame: OpapGame,
    totalColumnsPlayed: String,
    prizeCategories: List<Prize>,
    private val number: AreaPart,
    private val bonus: AreaPart,
) : DrawUiItem(
    uniqueId = uniqueId,
    drawId = drawId,
    drawDate = drawDate,
    drawTime = drawTime,
    shouldShowTime = shouldShowTime,
    drawUiGame = drawUiGame,
    opapGame = opapGame,
    drawPlayedNumbers = emptyList(),
    totalColumnsPlayed = totalColumnsPlayed,
    prizeCategories = prizeCategories,
) {

    /**
     * Each item holds its own mapper, used only when buildUiState maps prizeCategories into prize
     * rows.
     */
    private val prizeMapper = PrizeMapper()

    @Composable
    override fun DrawResultsContent(
        modifier: Modifier,
        horizontalArrangement: Arrangement.Horizontal,
        spacing: Float,
    ) {
        drawResultsContent(
            modifier = modifier,
            horizontalArrangement = horizontalArrangement,
            default = number,
            special = bonus,
        )
    }

    override fun buildUiState(): DrawDetailsItem {
        // Builds exactly one category, with id 0 and three header columns. It is marked selected
        // because it is the only tab the model will get.
        val category = PrizeCategory(
            categoryId = 0,
            textResId = R.string.prize_category_title,
            categoryItem = PrizeCategoryUiItem(
                prizesHeaders = listOf(R.string.prize_header_first, R.string.prize_header_second, R.string.prize_header_third),
                prizes = prizeMapper.getPrizes(prizeCategories),
            ),
            isSelected = true,
        )
        // Game rules are derived from opapGame on every call, so each call returns a new model.
        return FireblazeDrawUiModel(
            drawId = drawId,
            drawDate = drawDate,
            drawTime = drawTime,
            gameRules = createGameRules(opapGame),
            opapGame = opapGame,
            totalColumnsPlayed = totalColumnsPlayed,
            prizeCategories = listOf(category),
            number = number,
            bonus = bonus,
        )
    }
}
