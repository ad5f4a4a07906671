/*
 * Describes one Powerspin draw for a draw list. The constructor passes the shared draw fields up
 * to DrawUiItem and keeps the Powerspin result sets privately in listWinningNumbers. Both the
 * results composable and buildUiState read that one list. buildUiState chooses prize tables by how
 * many result sets there are, fills their rows from prizeCategories through PrizeTierTable, and
 * wraps everything in a PowerspinDrawDetailsItem.
 */
package unnamed

import gr.dorberen.store.domain.game.OpapGame
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * The parent always gets an empty columns list because the winning numbers travel in
 * listWinningNumbers instead. totalColumnsPlayed is forwarded as columnsPlayed.
 */
class PowerspinDrawUiItem(
    uniqueId: String,
    drawId: String,
    drawDate: String,
    drawTime: String,
    shouldShowTime: Boolean,
    drawUiGame: DrawUiGame,
    opapGame: OpapGame,
    totalColumnsPlayed: String,
    prizeCategories: List<PrizeCategory>,
    private val listWinningNumbers: List<PowerspinWinningResults>,
) : DrawUiItem(
    uniqueId = uniqueId,
    drawId = drawId,
    drawDate = drawDate,
    drawTime = drawTime,
    shouldShowTime = shouldShowTime,
    game = drawUiGame,
    opapGame = opapGame,
    columns = emptyList(),
    columnsPlayed = totalColumnsPlayed,
    prizeCategories = prizeCategories
) {
    /**
     * This instance builds the table rows. The tier selectors come from the companion object in
     * buildUiState.
     */
    private val numberMapper = PrizeTierTable()

    @Composable
    override fun DrawResultsContent(
        modifier: Modifier,
        horizontalArrangement: Arrangement.Horizontal,
        spacing: Dp
    ) {
        // Only the modifier and the result sets are passed on, so horizontalArrangement and
        // spacing have no effect here.
        powerSpinDrawResultsContent(
            modifier,
            listWinningNumbers
        )
    }

    /**
     * Each call builds new tables from the current fields; nothing is cached between calls.
     */
    override fun buildUiState(): DrawDetailsItem {
        // The companion supplies the tier selectors, while numberMapper turns prizeCategories into
        // rows for the chosen tier.
        val prizeTable = PrizeTierTable.Companion

        // Three result sets get one prize table each; otherwise only the first tier is shown
        val prizeTables =
            if (listWinningNumbers.size == 3) {
                // All three tables share one title and header and differ in tier, position and
                // color token. Only position 0 is colored. For example, with 3 result sets the
                // tables are first tier at 0, second tier at 1 and combined tier at 2.
                listOf(
                    PrizeCategoryTableItem(
                        tableDescriptionRes = DrawStrings.prizeTableTitle,
                        table = PrizeCategoryUiItem(
                            header = listOf(DrawStrings.firstHeader, DrawStrings.secondHeader, DrawStrings.thirdHeader),
                            rows = numberMapper.prizesForTiers(
                                tiers = prizeCategories,
                                prizeTier = prizeTable.firstTier(),
                            )
                        ),
                        position = 0,
                        isColored = true,
                        colorToken = ColorTokens.firstTierColor
                    ),
                    PrizeCategoryTableItem(
                        tableDescriptionRes = DrawStrings.prizeTableTitle,
                        table = PrizeCategoryUiItem(
                            header = listOf(DrawStrings.firstHeader, DrawStrings.secondHeader, DrawStrings.thirdHeader),
                            rows = numberMapper.prizesForTiers(
                                tiers = prizeCategories,
                                prizeTier = prizeTable.secondTier(),
                            )
                        ),
                        position = 1,
                        isColored = false,
                        colorToken = ColorTokens.secondTierColor
                    ),
                    PrizeCategoryTableItem(
                        tableDescriptionRes = DrawStrings.prizeTableTitle,
                        table = PrizeCategoryUiItem(
                            header = listOf(DrawStrings.firstHeader, DrawStrings.secondHeader, DrawStrings.thirdHeader),
                            rows = numberMapper.prizesForTiers(
                                tiers = prizeCategories,
                                prizeTier = prizeTable.combinedTier(),
                            )
                        ),
                        position = 2,
                        isColored = false,
                        colorToken = ColorTokens.combinedTierColor
                    )
                )
            } else {
                // Any other count falls here, including 0, 1, 2 or more than 3. For example, with
                // 2 result sets only the first-tier table at position 0 is built.
                listOf(
                    PrizeCategoryTableItem(
                        tableDescriptionRes = DrawStrings.prizeTableTitle,
                        table = PrizeCategoryUiItem(
                            header = listOf(DrawStrings.firstHeader, DrawStrings.secondHeader, DrawStrings.thirdHeader),
                            rows = numberMapper.prizesForTiers(
                                tiers = prizeCategories,
                                prizeTier = prizeTable.firstTier(),
                            )
                        ),
                        position = 0,
                        isColored = true,
                        colorToken = ColorTokens.firstTierColor
                    )
                )
            }

        // The game rules depend only on opapGame, not on this draw's results.
        val gameRules = createGameRules(opapGame)
        // totalColumnsPlayed becomes the title text, and the same listWinningNumbers list shown in
        // the results is reused here.
        return PowerspinDrawDetailsItem(
            drawId = drawId,
            drawDate = drawDate,
            drawTime = drawTime,
            gameRules = gameRules,
            opapGame = opapGame,
            totalColumnsPlayedTitle = totalColumnsPlayed,
            prizeCategories = prizeTables,
            winningNumbers = listWinningNumbers,
        )
    }
}
