/*
 * Plain data holder for one bet. It has identifiers, names and dates, and amounts kept as strings.
 * It also has its legs, optional cashout, boost and result-lock details, and the campaigns it
 * qualified for.
 */
package unnamed

data class MyBetsModel(
    val id: String?,
    val channel: String?,
    val receiptId: String?,
    val name: String,
    val isSettled: Boolean,
    val settledDate: String?,
    val placedDate: String?,
    var isLive: Boolean,
    val startTime: String?,
    var stake: String,
    val tokenStake: String,
    val decimal: String,
    val winnings: String,
    val potentialPayout: String?,
    val betType: String?,
    val cashout: String?,
    val isCashedOut: Boolean,
    val legs: List<BetLeg>,
    val suspended: Boolean = false,
    val poll: Boolean = false,
    val pollPeriod: Int = -1,
    val autoCashout: AutoCashout2?,
    val accaBoostInfo: AccaBoostInfo?,
    val status: BetStatus2 = BetStatus2.LOSS,
    val cashoutHistoryModelWrapper: CashoutHistoryModelWrapper?,
    val qualifiedCampaigns: List<String> = emptyList(),
    val collectStatus: CollectStatus? = null,
    val lines: Int = 1,
    val partialCashoutAvailable: Boolean = true,
    val resultLockAvail: Boolean,
    val resultLockQualified: Boolean,
)
