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
) {
    /**
     * True only for WINNING status. A null status counts as not winning.
     */
    val isWinning
        get() = status == TicketStatus2.WINNING
}
