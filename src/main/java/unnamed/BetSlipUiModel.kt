/*
 * Immutable UI state for the bet slip: single, multiple and single-match acca bet lists plus
 * status flags, each field with a default so an empty model needs no arguments.
 */
package unnamed

data class BetSlipUiModel(
    val betId: String = "",
    val singleBets: ListSlice<SingleBet?> = emptyPersistentList(),
    val multipleBets: ListSlice<MultipleBet?> = emptyPersistentList(),
    val singleMatchAccaBets: ListSlice<SingleMatchAccaBet?> = emptyPersistentList(),
    val multipleSinglesBet: MultipleBet? = null,
    val hasNonCombinableLeg: Boolean = false,
    val betSlipState: BetSlipState2 = BetSlipState2(),
    val maxSelectionsReached: Boolean = false
)
