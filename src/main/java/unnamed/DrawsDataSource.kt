/*
 * Gives each DrawsApi endpoint a suspending call that returns the remote model itself, not
 * Retrofit's Response. An implementation must therefore decide how a failed response reaches its
 * caller.
 */
package unnamed

import gr.dorberen.store.data.draws.model.RemoteDrawResponse
import gr.dorberen.store.data.draws.model.RemoteDrawsResponse
import gr.dorberen.store.data.draws.model.RemoteLastActiveDrawResponse

/** The draws service's calls, as DrawsRepositoryImpl takes them (DrawsDataSourceImpl over DrawsApi). */
interface DrawsDataSource {
    /**
     * Both ends of the id range are strings, as DrawsApi's path segments are.
     */
    suspend fun getDrawsByIdRange(keno: String, drawIdFrom: String, drawIdTo: String): RemoteDrawsResponse
    suspend fun getGameDraws(gameCodeName: String, numDraws: Int): List<RemoteDrawResponse>
    suspend fun getDrawsByDateRange(gameCodeName: String, dateFrom: String, dateTo: String, page: Int, pageSize: Int): RemoteDrawsResponse
    suspend fun getLastAndActiveDraws(gameCodeName: String, drawStatus: Boolean): RemoteLastActiveDrawResponse
}
