/*
 * Holds the state of a retail my-bets screen. For the open, settled and history views it keeps the
 * secondary chip lists and the selected chips. It also keeps the saved bet slips, the settled and
 * history bet lists with their loading states, and a claim error.
 */
package unnamed

data class RetailMyBetsUiState(
    val selectedOpenBetsSecondaryChip: ChipModel = ChipModel(),
    val selectedSettledBetsSecondaryChip: ChipModel = ChipModel(),
    val settledBetsSecondaryChips: ListSlice<ChipModel> = emptyPersistentList(),
    val openBetsSecondaryChips: ListSlice<ChipModel> = emptyPersistentList(),
    val historyBetsSecondaryDateChips: ListSlice<ChipModel> = emptyPersistentList(),
    val historyBetsSecondaryStatusChips: ListSlice<ChipModel> = emptyPersistentList(),
    val selectedHistoryDateChip: ChipModel = ChipModel(),
    val selectedHistoryStatusChip: ChipModel = ChipModel(),
    val savedBetSlipUiItems: List<SavedBetUiItem> = emptyList(),
    val allSettledBets: BetHistoryUiModel = BetHistoryUiModel(),
    val settledBetsToRedeem: BetHistoryUiModel = BetHistoryUiModel(),
    val historyBets: BetHistoryUiModel = BetHistoryUiModel(),
    val settledBetsAllLoading: LoadingState = LoadingState.Loading,
    val settledBetsToRedeemLoading: LoadingState = LoadingState.Loading,
    val historyLoadingState: LoadingState = LoadingState.Loading,
    val claimError: String? = null,
    val historyCustomRangeUiState: HistoryCustomRangeUiState,
)
