package unnamed

/**
 * The bet slip's stakes and free bets by the bet-type tab shown (FreeBetStakeCalculator): [index]
 * 0 takes every selection, 1 the multiple singles, any other value the straight bet first.
 */
interface NetworkMonitor {
    val isEnabled: Boolean

    /** The slip's total stake. */
    fun formatStake(index: Int, betSlip: BetSlipState): String

    /** The stake of each staked bet, by its document id. */
    fun stakesByDocId(index: Int, betSlip: BetSlipState): Map<String, String>

    /** The free bet token of each bet that uses one, by its document id. */
    fun tokenIdsByDocId(index: Int, betSlip: BetSlipState): Map<String, String>

    fun resetTokenSelections(index: Int, betSlip: BetSlipState)

    /** The free bets chosen on [oldBetslip]'s bets, carried to the same bets of [newBetSlipUiModel]. */
    fun copyValuesFrom(oldBetslip: BetSlipState, newBetSlipUiModel: BetSlipState)

    fun formatFreeBetTotal(index: Int, betSlip: BetSlipState): String

    /** The banker groups the tab sends. */
    fun filterBankerOutcomes(index: Int, bankerOutcomeIds: List<List<String>>): List<List<String>>

    fun fillStakeMaps(
        index: Int,
        betSlip: BetSlipState,
        betSlipDocIdStakes: MutableMap<String, String>,
        betSlipDocIdTokenStakes: MutableMap<String, String>,
    )
}
