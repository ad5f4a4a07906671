package unnamed

/**
 * A row of a bets list (EurojackpotLobbyFragmentViewModel.deleteSavedBet, the Eurojackpot bets'
 * tabs): a bet's card carries its bet, a header the day of the bets below it.
 */
sealed class BetHistoryState {
    open val bet: OpapGamesBetUiItem? get() = null

    class Card(override val bet: OpapGamesBetUiItem) : BetHistoryState()

    class Header(val date: String) : BetHistoryState()
}
