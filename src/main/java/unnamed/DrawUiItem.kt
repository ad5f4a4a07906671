/*
 * Describes one lottery draw and turns it into the details screen state. buildUiState picks prize
 * table headers by game, sets isLottoAnnuity from the numbers' states, formats prize rows through
 * the item's PrizeFormatter and attaches the per-game rules object from createGameRules.
 * DrawResultsContent renders the numbers using the four column counts of drawUiGame, and
 * subclasses can override it.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gr.dorberen.store.domain.game.OpapGame

open class DrawUiItem(
    val uniqueId: String,
    val drawId: String,
    val drawDate: String,
    val drawTime: String,
    val shouldShowTime: Boolean = true,
    val drawUiGame: DrawUiGame,
    val opapGame: OpapGame,
    val numbers: List<DrawNumber>,
    val totalColumnsPlayed: String,
    val prizeCategories: List<Prize> = mutableListOf(),
    val isDrawClickable: Boolean = true
) {

    private val prizeCalculator = PrizeFormatter()

    /**
     * Only LOTTO draws count here; a SPECIAL number in any other game leaves this false.
     */
    private fun hasSpecialNumber(): Boolean {
        if (opapGame != OpapGame.LOTTO) return false
        return numbers.any { it.state == DrawNumberState.SPECIAL }
    }

    @Composable
    open fun DrawResultsContent(
        modifier: Modifier,
        horizontalArrangement: Arrangement.Horizontal,
        drawScope: Float,
    ) {
        GeneralDrawResultsContent(
            modifier = modifier,
            numbers = numbers,
            firstColumns = drawUiGame.firstColumns(),
            secondColumns = drawUiGame.secondColumns(),
            thirdColumns = drawUiGame.thirdColumns(),
            fourthColumns = drawUiGame.fourthColumns(),
            horizontalArrangement = horizontalArrangement
        )
    }

    /**
     * Games without their own branch fall back to KinoRules, the same object KINO gets.
     */
    protected fun createGameRules(game: OpapGame): DrawDetailsUiGame {
        return when (game) {
            OpapGame.KINO -> KinoRules()
            OpapGame.POWERSPIN -> PowerSpinRules2()
            OpapGame.TZOKER -> DefaultWheelSpacing()
            OpapGame.LOTTO -> DefaultSpacing()
            OpapGame.PROTO -> ProtoRules()
            OpapGame.SUPER3 -> DefaultDimensions()
            OpapGame.EXTRA5 -> Extra5Rules()
            OpapGame.EUROJACKPOT -> ScreenDefaults()
            OpapGame.FIREBLAZE -> DefaultDimensions2()
            else -> KinoRules()
        }
    }


    open fun buildUiState(): DrawDetailsItem {
        val game = opapGame

        // SUPER3 is tested first, so it gets its own four-column header even if it can produce a
        // jackpot; otherwise a jackpot column appears for jackpot-capable games or a LOTTO draw
        // holding a SPECIAL number, and all remaining games get three columns.
        val prizeHeader = when {
            game == OpapGame.SUPER3 -> listOf(ResourceIds.super3Header, ResourceIds.categoryHeader, ResourceIds.winnersHeader, ResourceIds.prizeAmountHeader)
            game.canProduceJackpot || hasSpecialNumber()-> listOf(ResourceIds.categoryHeader, ResourceIds.jackpotHeader, ResourceIds.winnersHeader, ResourceIds.prizeAmountHeader)
            else -> listOf(ResourceIds.categoryHeader, ResourceIds.winnersHeader, ResourceIds.prizeAmountHeader)
        }

        // Checked for every game, not just LOTTO: any draw with no SPECIAL number, such as a KINO
        // draw, yields true.
        val isLottoAnnuity = !numbers.any { it.state == DrawNumberState.SPECIAL }

        // The prize rows form a single category with id 0.
        val prizeCategories = listOf(
            PrizeCategory(
                0,
                ResourceIds.prizeCategoriesTitle,
                PrizeCategoryUiItem(
                    prizeCategoryHeaderRes = prizeHeader,
                    prizes = prizeCalculator.buildPrizeRows(
                        opapGame = game,
                        rawPrizes = this.prizeCategories,
                        isLottoAnnuity = isLottoAnnuity)
                ),
                true)
        )

        val spacings = createGameRules(game)

        return DrawDetailsItem(
            drawId = this.drawId,
            drawDate = this.drawDate,
            drawTime = this.drawTime,
            rules = spacings,
            currentGame = game,
            drawNumbers = numbers,
            totalColumnsPlayed = totalColumnsPlayed,
            prizeCategories = prizeCategories,
            isLottoAnnuity = isLottoAnnuity
        )
    }
}
