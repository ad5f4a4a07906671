/*
 * Holds one live-draw bet for display, with derived values computed on each read from the stored
 * fields.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.BetStatusType

data class FireblazeLiveDrawBetUiItem(
    val id: Int,
    val cost: Double,
    val date: Long,
    val winningAmount: Double,
    val taxAmount: Double,
    val grossAmount: Double,
    val startDrawId: Long,
    val endDrawId: Long,
    val consecutiveDraws: Int,
    val betStatus: BetStatusType?,
    val status: TicketStatus2?,
    val barcode: String?,
    val areas: List<PlayBetAreaUiItem>,
    val playedDraws: Int = 0,
) {
    val totalDraws: Int get() = consecutiveDraws
    /**
     * Gives 0 when there are zero draws instead of dividing by zero; 3 played of 10 draws gives
     * 0.3.
     */
    val drawProgress: Float get() = if (totalDraws == 0) 0f else playedDraws.toFloat() / totalDraws
    val showRepeatAction: Boolean get() = isWinning
    val payoutAmount: Double get() = winningAmount
    /**
     * Multiplies cost by consecutiveDraws, so 2.0 over 5 draws gives 10.0.
     */
    val betSum: Double get() = cost * consecutiveDraws

    val isWinning
        get() = status == TicketStatus2.WINNING
}
