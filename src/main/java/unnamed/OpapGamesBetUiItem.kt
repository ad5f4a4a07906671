/*
 * Holds the display state of one placed bet and derives the values a bet card reads from it: a
 * height, colours and a title resource chosen by game, winning status and favourite flag, plus a
 * check on the barcode and bet status. The favourite flag is a Compose MutableState and the column
 * index a MutableStateFlow, so the UI can change them in place without building a new item.
 * selectionsFlow turns each value of the column index into the matching entry of
 * betSelectionsAreaList.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.game.OpapGame
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.ui.graphics.Color

data class OpapGamesBetUiItem(
    val id: Int = -1,
    val barcode: String? = null,
    val date: Long = 0L,
    val cost: Double = 0.0,
    val stake: String = "",
    val betStatus: BetStatusType? = null,
    val game: OpapGame? = null,
    val winningStatus: TicketStatus2? = null,
    val consecutiveDraws: Int = 1,
    val winningAmount: Double = 0.0,
    val taxAmount: Double = 0.0,
    val grossAmount: Double = 0.0,
    val firstParticipatingDraw: Long = 0L,
    val lastParticipatingDraw: Long = 0L,
    val firstParticipatingDrawDate: Long = 0L,
    val lastParticipatingDrawDate: Long = 0L,
    val hasFavoriteButton: Boolean = true,
    val isHistoryBetItem: Boolean = false,
    val isFavorite: MutableState<Boolean?> = mutableStateOf(false),
    val betSelectionsAreaList: List<BetSelectionItem> = emptyList(),
    val coupon: BetSlip,
    val currentColumnIndex: MutableStateFlow<Int> = MutableStateFlow(0),
    val betCardUiItem: BetCardUiItem = BetCardUiItem(),
    val betFooterUiItem: BetDisplayConfig = BetDisplayConfig()
) {
    /**
     * EUROJACKPOT gets size80, and every other game, including a null game, gets size96.
     */
    val itemHeight get() = if(game == OpapGame.EUROJACKPOT) Dimensions.size80 else Dimensions.size96

    /**
     * True only for a barcode of exactly 57 characters whose status is none of the three
     * winning-claim statuses, so a 57-character barcode with WINNING_NEEDS_CLAIM gives false.
     */
    val isUnclaimedValid: Boolean
        get() = hasValidBarcode && !isClaimable

    private val isClaimable: Boolean
        get() = betStatus == BetStatusType.WINNING_NEEDS_AUTH ||
                betStatus == BetStatusType.WINNING_CANNOT_PAY ||
                betStatus == BetStatusType.WINNING_NEEDS_CLAIM

    /**
     * A null barcode counts as empty, so its length is 0 and the check is false.
     */
    private val hasValidBarcode: Boolean
        get() = if ((barcode ?: "").length == 57) true else false

    val pickCount get() = ColorTokens2.pickCount

    /**
     * Winning status is checked before the game, so a winning EUROJACKPOT bet gets winningColor
     * rather than eurojackpotColor.
     */
    val resultDate
        get() = if(winningStatus == TicketStatus2.WINNING){ColorPalette.winningColor()} else if (game == OpapGame.EUROJACKPOT) {ColorPalette.eurojackpotColor()} else {
            ColorPalette.defaultGameColor()
        }

    /**
     * Both conditions must hold, so a non-winning bet falls through to defaultDrawColor whatever
     * its game.
     */
    val winningDrawTime
        get() = if(winningStatus == TicketStatus2.WINNING && game == OpapGame.EUROJACKPOT) {ColorPalette.eurojackpotColor()}
        else if(winningStatus == TicketStatus2.WINNING && game == OpapGame.FIREBLAZE) {ColorPalette.defaultGameColor()}
        else  {Color.Companion.defaultDrawColor()}

    val gameTitleRes get() = when(game) {
        OpapGame.EUROJACKPOT -> ResourceIds.eurojackpotTitle
        OpapGame.FIREBLAZE -> ResourceIds.fireblazeTitle
        else -> ResourceIds.defaultGameTitle
    }

    val closeTime
        get() = if(game == OpapGame.EUROJACKPOT)
            ColorPalette.eurojackpotColor() else ColorPalette.defaultGameColor()

    /**
     * Each read builds a new SelectionFlow over the same state flow, and since a StateFlow hands
     * its current value to each new collector, a collector gets the current selection at once.
     */
    val selectionsFlow: Flow<BetSelectionItem> get() = SelectionFlow(currentColumnIndex, this)

    class SelectionFlow(
        private val flow: Flow<Int>,
        private val item: OpapGamesBetUiItem
    ) : Flow<BetSelectionItem> {
        override suspend fun collect(collector: FlowCollector<BetSelectionItem>) {
            flow.collect(SelectionMapper(collector, item))
        }

        class SelectionMapper(
            private val collector: FlowCollector<BetSelectionItem>,
            private val item: OpapGamesBetUiItem
        ) : FlowCollector<Int> {
            /**
             * The selection is looked up from currentColumnIndex.value, not from the emitted
             * value. Any exception, such as index 3 on a three-item list, yields a default
             * BetSelectionItem instead of failing the collection.
             */
            override suspend fun emit(value: Int) {
                // Falls back to an empty selection when the current column index is out of range
                val selection = try {
                    item.betSelectionsAreaList[item.currentColumnIndex.value]
                } catch (e: Exception) {
                    BetSelectionItem()
                }
                collector.emit(selection)
            }
        }
    }
    val resultWindow
        get() = when(game) {
            OpapGame.EUROJACKPOT -> ColorPalette.eurojackpotColor()
            OpapGame.FIREBLAZE -> ColorPalette.fireblazeColor()
            else -> Color.Companion.defaultWindowColor()
        }

    /**
     * isFavorite holds a nullable Boolean, so null, meaning unset, reaches the else branch.
     */
    val favoriteDelay
        get() = when(isFavorite.value) {
            true -> Color.Companion.favoriteColor()
            false -> ColorPalette.eurojackpotColor()
            else -> Color.Companion.unsetFavoriteColor()
        }

    val favoriteIconRes get() = if(isFavorite.value == true) ColorTokens2.favoriteIconSelected else ColorTokens2.favoriteIconUnselected

    companion object
}
