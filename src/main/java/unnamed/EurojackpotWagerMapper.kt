/*
 * Turns Eurojackpot coupons from saved bets and placed wagers into OpapGamesBetUiItem display
 * models. Every public entry point ends in one of the two private extension builders, and both
 * share buildColumns to turn each coupon column into a row of chips: main numbers, a plus-icon
 * chip, then the extra numbers. Both builders replace the cost with a fixed 130.0 when
 * consecutiveDraws exceeds 52. The mapper keeps no state of its own, and each call creates fresh
 * Compose state holders, so no two items share mutable state.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotColumn
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon
import gr.dorberen.store.domain.game.OpapGame

class EurojackpotWagerMapper {

    /**
     * Each input column becomes one BetDisplayConfig. The mapIndexed index goes into matches, and
     * the full list size goes into columnCount, so each config knows its position and how many
     * columns there are. For example, a column with 5 normal and 2 special numbers yields 8
     * selections and the ratio "5+2". An empty column list yields an empty result.
     */
    private fun buildColumns(eurojackpotSelections: List<EurojackpotColumn>): List<BetDisplayConfig> =
        eurojackpotSelections.mapIndexed { index, column ->
            val mainNumbers = column.normalNumbers
                .map {
                    // Main number chips use the number background with an accent border, and none
                    // start as a bonus selection.
                    SelectionOption(
                        bonusSelection = mutableStateOf(false),
                        selectedBackgroundColor = mutableStateOf(
                            ColorPalette.numberBackground()
                        ),
                        selectedBorderColor = mutableStateOf(ColorPalette.numberAccent()),
                        text = "$it",
                    )
                }

            // Extra number chips reverse the scheme, with an accent fill and a white border, so
            // they stand apart from the main numbers.
            val extraNumbers = column.specialNumbers
                .map {
                    SelectionOption(
                        bonusSelection = mutableStateOf(false),
                        selectedBackgroundColor = mutableStateOf(ColorPalette.numberAccent()),
                        selectedBorderColor = mutableStateOf(Color.White),
                        text = "$it"
                    )
                }

            // Separator chip with a transparent fill and border, empty text and the plus icon. It
            // is created anew for each column, so no Compose state is shared between columns.
            val chipPlusSelection = SelectionOption(
                bonusSelection = mutableStateOf(false),
                selectedBackgroundColor = mutableStateOf(Color.Transparent),
                selectedBorderColor = mutableStateOf(Color.Transparent),
                text = "",
                icon = OpapGamesIcon.PLUS
            )

            // Selection order is main numbers, then the plus chip, then the extras. The ratio
            // counts only the two number lists, so the plus chip is not included. A null system
            // type becomes an empty string.
            return@mapIndexed BetDisplayConfig(
                column = ResourceIds.eurojackpotColumn,
                selections = mainNumbers + listOf(chipPlusSelection) + extraNumbers,
                type = column.system.type.orEmpty(),
                ratio = "${mainNumbers.size}+${extraNumbers.size}",
                columnCount = eurojackpotSelections.size,
                matches = index
            )
        }

    /**
     * Casts bet to EurojackpotCoupon, which throws ClassCastException for any other bet type. The
     * coupon itself becomes dataBet, and isFavorite starts as a null state. No draw, status or
     * amount fields are set here, unlike in the wager path.
     */
    private fun SavedBet.createSavedBetUiItem(
        opapGamesBetFooterUiItem: OpapGamesBetFooterUiItem,
    ): OpapGamesBetUiItem {
        val eurojackpotCoupon = this.bet as EurojackpotCoupon
        // For example, 60 draws gives 130.0, while exactly 52 draws keeps the coupon's own cost.
        val cost = if (eurojackpotCoupon.consecutiveDraws > 52) 130.0 else eurojackpotCoupon.cost
        // rawTotalCost is the constant "2.5" string, whatever the computed cost is.
        return OpapGamesBetUiItem(
            id = this.id,
            totalCost = cost,
            rawTotalCost = "2.5",
            game = OpapGame.EUROJACKPOT,
            consecutiveDraws = eurojackpotCoupon.consecutiveDraws,
            isFavorite = mutableStateOf(null),
            columns = buildColumns(eurojackpotCoupon.columns),
            selectedColumnIndex = mutableIntStateOf(0),
            dataBet = eurojackpotCoupon,
            opapGamesBetFooterUiItem = opapGamesBetFooterUiItem
        )
    }

    /**
     * Unlike the saved-bet path, the cost here is the wager's cost plus its discount. The
     * participating-draw dates are converted from seconds to milliseconds, and the first column
     * starts selected.
     */
    private fun Wager.createWagerUiItem(
        opapGamesBetCardUiItem: BetCardUiItem,
        opapGamesBetFooterUiItem: OpapGamesBetFooterUiItem,
    ): OpapGamesBetUiItem {
        // For example, cost 10.0 and discount 2.5 with 3 draws gives 12.5; any draw count above 52
        // gives 130.0 instead.
        val cost = if (this.consecutiveDraws > 52) 130.0 else (this.cost + this.discount)

        // dataBet is a new EurojackpotCoupon holding a mutable copy of the columns and the
        // adjusted cost, so changes to it do not alter the wager's own column list.
        val wagerBet = OpapGamesBetUiItem(
            id = this.id,
            drawNumber = this.barcode,
            betTimestamp = this.date,
            totalCost = cost,
            rawTotalCost = "2.5",
            status = this.statusType,
            statusUiItem = this.statusType.map(),
            consecutiveDraws = this.consecutiveDraws,
            winningAmount = this.winningAmount,
            taxAmount = this.taxAmount,
            grossAmount = this.grossAmount,
            firstParticipatingDraw = this.firstParticipatingDraw,
            lastParticipatingDraw = this.lastParticipatingDraw,
            firstParticipatingDrawDate = this.firstParticipatingDrawDate.secondsToMillis(),
            lastParticipatingDrawDate = this.lastParticipatingDrawDate.secondsToMillis(),
            isFavorite = mutableStateOf(this.isFavorite),
            columns = buildColumns(this.columns),
            selectedColumnIndex = mutableIntStateOf(0),
            dataBet = EurojackpotCoupon(
                columns = this.columns.toMutableList(),
                cost = cost,
                consecutiveDraws = this.consecutiveDraws
            ),
            game = this.game,
            opapGamesBetHeaderUiItem = opapGamesBetCardUiItem,
            opapGamesBetFooterUiItem = opapGamesBetFooterUiItem
        )
        return wagerBet
    }

    /**
     * Delegates straight to the saved-bet builder; the caller supplies the footer.
     */
    fun mapSavedBet(
        savedBet: SavedBet,
        opapGamesBetFooterUiItem: OpapGamesBetFooterUiItem,
    ): OpapGamesBetUiItem = savedBet.createSavedBetUiItem(opapGamesBetFooterUiItem)

    /**
     * Casts every element to Wager, so any other WagerBase subtype throws ClassCastException. Each
     * wager gets its own BetCardUiItem built from Dimensions.size2, a 1.dp stroke and a
     * borderWidth of 2.dp. An empty list maps to an empty list.
     */
    fun mapWagers(
        wagers: List<WagerBase>,
        opapGamesBetFooterUiItem: OpapGamesBetFooterUiItem,
    ): List<OpapGamesBetUiItem> = wagers.map {
        (it as Wager).createWagerUiItem(
            opapGamesBetCardUiItem = BetCardUiItem(
                shape = Dimensions.size2.shapeFromDp(),
                border = BorderStroke(1.dp, Color.d()),
                borderWidth = 2.dp
            ),
            opapGamesBetFooterUiItem = opapGamesBetFooterUiItem
        )
    }

    /**
     * Single-wager variant in which the caller supplies the card style instead of the fixed one
     * used by mapWagers.
     */
    fun mapWager(
        wager: Wager,
        opapGamesBetCardUiItem: BetCardUiItem,
        opapGamesBetFooterUiItem: OpapGamesBetFooterUiItem
    ): OpapGamesBetUiItem =
        wager.createWagerUiItem(
            opapGamesBetCardUiItem = opapGamesBetCardUiItem,
            opapGamesBetFooterUiItem = opapGamesBetFooterUiItem
        )
}
