package unnamed

import gr.dorberen.store.data.draws.model.RemoteDrawsResponse
import gr.dorberen.store.data.draws.model.RemoteLastActiveDrawResponse

class DrawsRepositoryImpl(
    private val dataSource: DrawsDataSource,
    private val pastDrawMapper: DrawResponseMapper,
    private val pastDrawsMapper: RemoteDrawListMapper,
    private val liveDrawMapper: LiveDrawMapper
): GameRepository {


    override suspend fun getDrawsByIdRange(
        gameId: String,
        fromDrawId: String,
        toDrawId: String
    ): List<DrawRecord> {
        // requireNotNull throws IllegalArgumentException when the response has no content, rather
        // than yielding an empty list.
        return dataSource.getDrawsBetween(gameId, fromDrawId, toDrawId).content.let {
            pastDrawsMapper.mapNonActiveDraws(requireNotNull(it))
        }
    }

    override suspend fun getGameDraws(
        gameId: String,
        limit: Int
    ) =  pastDrawsMapper.mapNonActiveDraws(dataSource.getLastDraws(gameId, limit))

    override suspend fun getDrawsByDateRange(
        gameId: String,
        fromDate: String,
        toDate: String,
        limit: Int,
        pageNo: Int
    ): List<DrawRecord> {
        return dataSource.getDrawsByDate(gameId, fromDate, toDate, limit, pageNo).content.let {
            pastDrawsMapper.mapNonActiveDraws(requireNotNull(it))
        }
    }

    /**
     * Throws IllegalArgumentException if the response has no last draw.
     */
    override suspend fun getPastDraw(gameId: String) =
        pastDrawMapper.map(requireNotNull(dataSource.getLastActiveDraw(gameId, false).last))

    override suspend fun getActiveDraw(gameId: String) =
        pastDrawMapper.map(requireNotNull(dataSource.getLastActiveDraw(gameId, false).active))

    /**
     * Only this call passes the animation flag through. The other lookups always send false.
     */
    override suspend fun getLiveDraw(gameId: String,  animation: Boolean) =
        liveDrawMapper.map(dataSource.getLastActiveDraw(gameId, animation))

    /**
     * Unlike getPastDraw and getActiveDraw, there is no null check here. Both parts go to the
     * mapper as returned.
     */
    override suspend fun getLastAndActiveDraw(gameId: String) =
        dataSource.getLastActiveDraw(gameId, false).let {
            LastAndActiveDraw(
                last = pastDrawMapper.map(it.last),
                next = pastDrawMapper.map(it.active)
            )
        }
}
