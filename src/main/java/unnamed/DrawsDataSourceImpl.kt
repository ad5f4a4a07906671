/*
 * Implements DrawsDataSource as a thin pass-through to DrawsApi. Each of the four suspend methods
 * forwards its arguments unchanged to the API method of the same name and returns whatever
 * unwrap() yields for that call.
 */
package unnamed

import gr.dorberen.store.data.draws.model.RemoteDrawResponse
import gr.dorberen.store.data.draws.model.RemoteDrawsResponse
import gr.dorberen.store.data.draws.model.RemoteLastActiveDrawResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every call moves to Dispatchers.IO and returns the API result passed through unwrap();
 * nothing is caught, so failures reach the caller.
 */
class DrawsDataSourceImpl(private val api: DrawsApi) : DrawsDataSource {

    override suspend fun getDrawsByIdRange(
        keno: String,
        drawIdFrom: String,
        drawIdTo: String
    ): RemoteDrawsResponse = withContext(Dispatchers.IO) {
        api.getDrawsByIdRange(keno, drawIdFrom, drawIdTo).unwrap()
    }

    override suspend fun getGameDraws(gameCodeName: String, numDraws: Int): List<RemoteDrawResponse> =
        withContext(Dispatchers.IO) {
        api.getGameDraws(gameCodeName, numDraws).unwrap()
    }

    /**
     * Paging is left to the caller: page and pageSize reach the API as given, with no check here
     * for zero, negative or out-of-range values.
     */
    override suspend fun getDrawsByDateRange(
        gameCodeName: String,
        dateFrom: String,
        dateTo: String,
        page: Int,
        pageSize: Int
    ): RemoteDrawsResponse = withContext(Dispatchers.IO) {
        api.getDrawsByDateRange(
            gameCodeName,
            dateFrom,
            dateTo,
            page,
            pageSize
        ).unwrap()
    }

    /**
     * drawStatus is passed straight through; this layer gives the flag no meaning of its own.
     */
    override suspend fun getLastAndActiveDraws(gameCodeName: String, drawStatus: Boolean): RemoteLastActiveDrawResponse =
        withContext(Dispatchers.IO) {
        api.getLastAndActiveDraws(gameCodeName, drawStatus).unwrap()
    }
}
