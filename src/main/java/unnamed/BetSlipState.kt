package unnamed

import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * The bet slip as its screens show it (BetSlipViewModel's betBuildState): the bet service's slip,
 * a row for each of its singles, bet-builder (match acca) bets and multiples, each row with the
 * stake typed into it, the multiple singles' row when there is one; whether the slip holds as many
 * selections as it may.
 */
data class BetSlipState(
    val betSlip: BetSlipModel = BetSlipModel(),
    val singleBets: PersistentList<SingleBetUiItem> = persistentListOf(),
    val matchAccaBets: PersistentList<SingleMatchAccaBetUiItem> = persistentListOf(),
    val multipleBets: PersistentList<MultipleBetUiItem> = persistentListOf(),
    val multipleBet: MultipleBetUiItem? = null,
    val maxSelectionsReached: Boolean = false,
) {
    /** Two singles or bet-builder bets at least (multiples do not count). */
    fun hasMultipleBets(): Boolean = singleBets.size + matchAccaBets.size > 1

    /** The submit's state: a bet suspended, a price or a line changed since the slip was built. */
    val submitState: BetSlipState2
        get() = BetSlipState2(
            suspended = singleBets.any { it.suspended } || multipleBets.any { it.suspended },
            priceChanged = singleBets.any { it.priceChanged },
            lineChanged = singleBets.any { it.lineChanged },
        )

    /** One single and nothing else: the keypad shows its stake line. */
    val isQuickBet: Boolean get() = singleBets.size == 1 && multipleBets.isEmpty() && matchAccaBets.isEmpty()

    /** No bet on the slip. */
    fun isBetSlipEmpty(): Boolean = singleBets.isEmpty() && multipleBets.isEmpty() && matchAccaBets.isEmpty()
}
