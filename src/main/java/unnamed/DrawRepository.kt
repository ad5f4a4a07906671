/*
 * Suspending queries for a game's draws by id range, recency or paged date range, plus its latest
 * and next draw, details and info. Only the latest-draw and next-draw lookups may return null.
 */
package unnamed

interface DrawRepository {
    suspend fun getDrawsBetween(gameId: String, fromDrawId: String, toDrawId: String): List<ActiveDraw>
    suspend fun getLastDraws(gameId: String, limit: Int): List<ActiveDraw>
    suspend fun getDrawsByDate(
        gameId: String,
        fromDate: String,
        toDate: String,
        limit: Int,
        pageNo: Int
    ): List<ActiveDraw>

    suspend fun getLatestDraw(gameId: String): ActiveDraw?
    suspend fun getNextDraw(gameId: String): ActiveDraw?
    suspend fun getGameDetails(gameId: String, animation: Boolean): GameDetails
    suspend fun getGameInfo(gameId: String): LastAndActiveDraw
}
