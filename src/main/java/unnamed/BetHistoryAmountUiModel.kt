/*
 * Holds a bet's amounts as display strings, empty by default, and a flag for showing taxes.
 */
package unnamed

data class BetHistoryAmountUiModel(
    val totalReturns: String = "",
    val taxAmount: String = "",
    val totalWinnings: String = "",
    val totalStake: String = "",
    val tokenStake: String = "",
    val showTaxes: Boolean = false,
)
