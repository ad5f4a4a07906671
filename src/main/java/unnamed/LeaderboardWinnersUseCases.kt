package unnamed

import gr.dorberen.store.data.leaderboard.winners.model.LeaderboardWinnersRequest
import gr.dorberen.store.data.leaderboard.winners.model.RemoteLeaderboardWinnersUser
import kotlin.math.ceil
import timber.log.Timber

/** The leaderboard's rows around the member: the page (of [ROWS]) that holds [execute]'s position, the first without one. */
class GetLeaderboardWinnersUseCase(
    private val api: LeaderboardApi,
    private val userPage: GetLeaderboardWinnersUserPageUseCase,
) {
    suspend fun execute(leaderboardId: String?, userPosition: Int?): List<RemoteLeaderboardWinnersUser> =
        try {
            api.getWinners(LeaderboardWinnersRequest(leaderboardId.orEmpty(), userPage.execute(userPosition, ROWS), ROWS.toInt()))
                .unwrap().users.orEmpty()
        } catch (e: Exception) {
            Timber.tag(GetLeaderboardWinnersUseCase::class.simpleName.toString()).e(e)
            emptyList()
        }

    companion object {
        const val ROWS = 10.0
    }
}

/** One page of [limit] rows of the leaderboard; null for no page, one past the last of [totalCount] rows, or a failure. */
class GetLeaderboardWinnersByPageUseCase(
    private val api: LeaderboardApi,
    private val totalPages: GetLeaderboardWinnersTotalPagesUseCase,
) {
    suspend fun execute(leaderboardId: String?, page: Int?, limit: Double, totalCount: Int?): List<RemoteLeaderboardWinnersUser>? {
        if (page == null || page < 1 || page > totalPages.execute(totalCount, limit)) return null
        return try {
            api.getWinners(LeaderboardWinnersRequest(leaderboardId.orEmpty(), page, limit.toInt())).unwrap().users.orEmpty()
        } catch (e: Exception) {
            Timber.tag(GetLeaderboardWinnersByPageUseCase::class.simpleName.toString()).e(e)
            null
        }
    }
}

/** The page (from 1) of [limit] rows that holds a position; the first without one. */
class GetLeaderboardWinnersUserPageUseCase {
    fun execute(userPosition: Int?, limit: Double): Int =
        if (userPosition == null || userPosition < 1) 1 else ceil(userPosition / limit).toInt()
}

/** How many pages of [limit] rows a count of rows takes; one at least. */
class GetLeaderboardWinnersTotalPagesUseCase {
    fun execute(totalCount: Int?, limit: Double): Int = maxOf(1, ceil((totalCount ?: 0) / limit).toInt())
}
