/*
 * Immutable record of one cashout history row, with nullable date and potential payout.
 */
package unnamed

data class CashoutHistoryModel(
    val action: CashoutAction,
    val date: String?,
    val stake: Double,
    val potentialPayout: String?,
    val cashout: String,
)
