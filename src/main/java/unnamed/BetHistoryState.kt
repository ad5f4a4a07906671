package unnamed

/** A row of a bets list (EurojackpotLobbyFragmentViewModel.deleteSavedBet): a bet's card carries its bet. */
sealed class BetHistoryState {
    open val bet: OpapGamesBetUiItem? get() = null

    class Card(override val bet: OpapGamesBetUiItem) : BetHistoryState()
}
