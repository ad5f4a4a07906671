/*
 * Holds one bet slip's bets along with optional campaign names, settlement status and totals, with
 * the amounts kept as strings.
 */
package unnamed

data class SlipDetailsModel(
    val myBetsModelList: List<MyBetsModel>,
    val qualifiedCampaigns: List<String>?,
    val settlementStatus: BetStatus2?,
    val totalWinnings: String?,
    val tax: String?,
    val totalReturns: String?,
)
