package unnamed

/**
 * A row of a bet list: a bet's area ([betArea]), or else a line of [text]. The open bets list
 * (BetBarcodeAdapter) and the live draw's merged list (BetListMerger) show them.
 */
data class BetListItem(
    val betArea: BetAreaItem? = null,
    val text: String? = null,
    val amount: Double? = null,
    val formattedAmount: String? = null,
    val showActionButtons: Boolean = false,
    val rank: Int? = null,
    var isSelected: Boolean = false,
) {
    var drawId: Long? = null
}
