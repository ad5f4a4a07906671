package unnamed

import androidx.paging.PagingData
import androidx.paging.insertSeparators

/**
 * A row of a bets list (EurojackpotLobbyFragmentViewModel.deleteSavedBet, the Eurojackpot bets'
 * tabs): a bet's card carries its bet, a header the day of the bets below it.
 */
sealed class BetHistoryState {
    open val bet: OpapGamesBetUiItem? get() = null

    class Card(override val bet: OpapGamesBetUiItem) : BetHistoryState()

    class Header(val date: String) : BetHistoryState()
}

/**
 * Heads each day of a bets list with its "dd MMMM" date: before the first row and wherever a row's
 * day differs from the previous row's. Days are compared through their "dd/MM/yyyy" text, so times
 * within one day count as equal; a row without a bet counts as day 0.
 */
fun PagingData<BetHistoryState>.withDayHeaders(): PagingData<BetHistoryState> =
    insertSeparators { previous, current ->
        if (current == null) return@insertSeparators null
        val previousDate = previous?.let { (it.bet?.date ?: 0L).formatMillis("dd/MM/yyyy") }
        val currentDate = (current.bet?.date ?: 0L).formatMillis("dd/MM/yyyy")
        if (previousDate != currentDate) {
            BetHistoryState.Header(currentDate.convertDateFormat("dd/MM/yyyy", "dd MMMM"))
        } else null
    }
