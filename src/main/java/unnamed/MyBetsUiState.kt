/*
 * Holds the screen state for a list of bets: open and settled bets, chips with the selected one
 * and the chosen secondary chip ids, the bet-lock toggle and its wording, optional cashout
 * history, and separate loading states for open and settled bets.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class MyBetsUiState(
    val language: String = "",
    val openBets: ImmutableList<Bet2> = persistentListOf(),
    val settledBets: ImmutableList<Bet2> = persistentListOf(),
    val chips: ImmutableList<ChipModel> = persistentListOf(),
    val selectedChip: ChipModel = ChipModel(),
    val secondaryChips: ImmutableList<ChipModel> = persistentListOf(),
    val isBetLockToggleShown: Boolean = false,
    val isBetLockEnabled: Boolean = false,
    val betLockWordingModel: BetLockWordingModel = BetLockWordingModel(),
    val selectedSecondaryChipIds: List<String> = persistentListOf(),
    val cashoutHistoryModelWrapper: CashoutHistoryModelWrapper? = null,
    val loadingStateOpen: LoadingState = LoadingState.Loading,
    val loadingStateSettled: LoadingState = LoadingState.Loading,
)
