package unnamed

import gr.dorberen.sportsbook.domain.model.betslip.AccaBoostItem
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf

/**
 * The receipt of a placed bet slip: the bet service's id of it, whether it was one single bet, its
 * bets' rows, the placed events (by market), its totals, and the campaigns it qualified for.
 */
data class BetPlacedEvent(
    val betId: String = "",
    val isSingleBet: Boolean = false,
    val selections: List<BetslipSelection> = emptyList(),
    val eventIds: ImmutableMap<String, String> = persistentMapOf(),
    val state: BetSlipStateBuilder = BetSlipStateBuilder(),
    val accaBoostMessages: List<String> = emptyList(),
)

/**
 * A placed slip's totals, as the receipt's footer shows them (amounts formatted by MoneyFormatter), and
 * its possible return as the bet service gives it.
 */
data class BetSlipStateBuilder(
    val totalStake: String = "",
    val totalPayout: String = "",
    val accaBoostItem: AccaBoostItem = AccaBoostItem(),
    val totalTokenStake: String = "",
    val totalNetStake: String = "",
    val totalWinnings: String = "",
    val isNetWinningsVisible: Boolean = false,
    val totalNetWinnings: String = "",
    val returnAmount: String = "",
    val isVoucher: Boolean = false,
)
