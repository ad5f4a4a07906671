package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import gr.dorberen.store.data.leaderboard.winners.model.RemoteLeaderboardWinnersUser

/** The ranking's pages: the one shown (from 1) and the last. */
data class TablePagesState(val selectedPage: MutableState<Int>, val lastPage: Int?)

/** The ranking: loading, or a page of its rows with the pages and the prize whose details show. */
sealed class LeaderboardWinnersState {
    object Loading : LeaderboardWinnersState()

    data class Loaded(
        val title: String?,
        val rows: List<LeaderboardWinnerUiItem>,
        val pages: TablePagesState,
        val userPage: Int,
        val prizeDetails: LeaderboardPrizeDetails = LeaderboardPrizeDetails(),
    ) : LeaderboardWinnersState()
}

/** A row of the ranking: place, name, points, the prize the place wins, and whether it is the player's. */
data class LeaderboardWinnerUiItem(val ranking: Int?, val name: String, val points: Double, val gift: String?, val isUser: Boolean)

/** The prize details shown over the ranking. */
data class LeaderboardPrizeDetails(val isVisible: Boolean = false, val winnerName: String? = null, val giftName: String? = null)

/** The ranking's rows, each with the prize its place wins (the prizes in order, each for its number of places). */
class LeaderboardWinnersUiMapper {

    fun mapWinners(
        userId: String?,
        winners: List<RemoteLeaderboardWinnersUser>,
        userPage: Int,
        totalPages: Int,
        prizes: List<LeaderboardPrizeItem>?,
        name: String?,
    ): LeaderboardWinnersState =
        LeaderboardWinnersState.Loaded(name, rows(userId, winners, prizes), TablePagesState(mutableStateOf(userPage), totalPages), userPage)

    /** The page [page] of rows in [state]'s place; null while nothing is loaded or when the page could not be had. */
    fun mapWinnersPage(
        userId: String?,
        state: LeaderboardWinnersState,
        winners: List<RemoteLeaderboardWinnersUser>?,
        prizes: List<LeaderboardPrizeItem>?,
        tablePagesState: TablePagesState,
        page: Int,
    ): LeaderboardWinnersState? {
        if (state !is LeaderboardWinnersState.Loaded || winners == null) return null
        tablePagesState.selectedPage.value = page
        return state.copy(rows = rows(userId, winners, prizes), pages = tablePagesState)
    }

    fun mapPrizeDetails(
        userId: String?,
        state: LeaderboardWinnersState,
        winnerName: String? = null,
        giftName: String? = null,
        isVisible: Boolean,
    ): LeaderboardWinnersState? =
        (state as? LeaderboardWinnersState.Loaded)?.copy(prizeDetails = LeaderboardPrizeDetails(isVisible, winnerName, giftName))

    private fun rows(userId: String?, winners: List<RemoteLeaderboardWinnersUser>, prizes: List<LeaderboardPrizeItem>?) = winners.map {
        LeaderboardWinnerUiItem(it.ranking, it.username.orEmpty(), it.points ?: 0.0, gift(it.ranking, prizes), userId != null && it.user == 1)
    }

    private fun gift(ranking: Int?, prizes: List<LeaderboardPrizeItem>?): String? {
        if (ranking == null) return null
        var last = 0L
        prizes.orEmpty().forEach { prize ->
            last += prize.numberOfUsers ?: 0
            if (ranking <= last) return prize.prize
        }
        return null
    }
}
