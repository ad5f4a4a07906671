/*
 * Implements DrawRepository by fetching draw data from DrawsDataSource and converting it to domain
 * objects through three mappers. A list mapper handles ranges of past draws, a single-draw mapper
 * handles the last and active draws, and a live mapper handles whole game details. Each method
 * makes one suspend call to the data source. Several methods fetch the same last-and-active
 * response and use a different part of it.
 */
package unnamed

import gr.dorberen.store.data.draws.model.RemoteDrawsResponse
import gr.dorberen.store.data.draws.model.RemoteLastActiveDrawResponse

class DrawsRepositoryImpl(
    private val dataSource: DrawsDataSource,
    private val pastDrawMapper: DrawResponseMapper,
    private val pastDrawsMapper: RemoteDrawListMapper,
    private val liveDrawMapper: LiveDrawMapper
): DrawRepository {


    override suspend fun getDrawsBetween(
        gameId: String,
        fromDrawId: String,
        toDrawId: String
    ): List<DrawRecord> {
        // The content of a range response can be null, and requireNotNull then throws
        // IllegalArgumentException instead of mapping an empty list.
        return dataSource.getDrawsByIdRange(gameId, fromDrawId, toDrawId).content.let {
            pastDrawsMapper.mapNonActiveDraws(requireNotNull(it))
        }
    }

    /**
     * The data-source result goes straight to the mapper, with no content unwrapping and no null
     * check.
     */
    override suspend fun getLastDraws(
        gameId: String,
        limit: Int
    ) =  pastDrawsMapper.mapNonActiveDraws(dataSource.getGameDraws(gameId, limit))

    override suspend fun getDrawsByDate(
        gameId: String,
        fromDate: String,
        toDate: String,
        limit: Int,
        pageNo: Int
    ): List<DrawRecord> {
        // The data source takes pageNo before limit, which is the reverse of this method's
        // parameter order.
        return dataSource.getDrawsByDateRange(gameId, fromDate, toDate, pageNo, limit).content.let {
            pastDrawsMapper.mapNonActiveDraws(requireNotNull(it))
        }
    }

    /**
     * Both this method and getNextDraw request without animation and throw
     * IllegalArgumentException if the part they read is null.
     */
    override suspend fun getLatestDraw(gameId: String) =
        pastDrawMapper.map(requireNotNull(dataSource.getLastAndActiveDraws(gameId, false).last))

    override suspend fun getNextDraw(gameId: String) =
        pastDrawMapper.map(requireNotNull(dataSource.getLastAndActiveDraws(gameId, false).active))

    /**
     * Only this method forwards the animation flag, and the live mapper receives the whole
     * response.
     */
    override suspend fun getGameDetails(gameId: String,  animation: Boolean) =
        liveDrawMapper.map(dataSource.getLastAndActiveDraws(gameId, animation))

    /**
     * Unlike getLatestDraw and getNextDraw, there is no null check here. Both parts go to the
     * mapper as returned.
     */
    override suspend fun getGameInfo(gameId: String) =
        dataSource.getLastAndActiveDraws(gameId, false).let {
            LastAndActiveDraw(
                lastDraw = pastDrawMapper.map(it.last),
                activeDraw = pastDrawMapper.map(it.active)
            )
        }
}
