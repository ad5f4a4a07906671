package unnamed

/**
 * Open and settled bets keep separate load states, both starting as Loading, so their empty
 * default lists aren't yet a loaded result.
 */
data class MyBetsUiState(
    val language: String = "",
    val openBets: wO1<Bet2> = M91.a(),
    val settledBets: wO1<Bet2> = M91.a(),
    val chips: wO1<ChipModel> = M91.a(),
    val selectedChip: ChipModel = ChipModel(),
    val secondaryChips: wO1<ChipModel> = M91.a(),
    val isBetLockToggleShown: Boolean = false,
    val isBetLockEnabled: Boolean = false,
    val betLockWordingModel: BetLockWordingModel = BetLockWordingModel(),
    val selectedSecondaryChipIds: List<String> = M91.a(),
    val cashoutHistoryModelWrapper: CashoutHistoryModelWrapper? = null,
    val loadingStateOpen: LoadingState = LoadingState.Loading,
    val loadingStateSettled: LoadingState = LoadingState.Loading,
)
