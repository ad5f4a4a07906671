/*
 * Groups cashout history entries with the original stake and total cashout, both kept as strings.
 */
package unnamed

data class CashoutHistoryModelWrapper(
    val cashoutHistoryModelList: List<CashoutHistoryModel>,
    val originalStake: String,
    val totalCashout: String
)
