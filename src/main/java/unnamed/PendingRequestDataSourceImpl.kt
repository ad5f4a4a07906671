/*
 * Implements the pending-request store on top of the app database's pending-request DAO. Every
 * call runs on the IO dispatcher, so database work happens off the calling thread while the
 * coroutine suspends. The mapper converts domain PendingRequest objects to database entities on
 * save and back again on read.
 */
package unnamed

import gr.dorberen.store.framework.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PendingRequestDataSourceImpl(
    private val database: AppDatabase,
    private val mapper: PendingRequestMapper
) : PendingRequestDao {
    override suspend fun incrementRetryCountForIds(ids: List<Long>) {
        withContext(Dispatchers.IO) { database.getPendingRequestDao().incrementRetryCountByIds(ids) }
    }

    override suspend fun deletePendingRequestsByIds(ids: List<Long>) {
        withContext(Dispatchers.IO) {
            database.getPendingRequestDao().deleteByIds(ids)
        }
    }

    override suspend fun savePendingRequest(request: PendingRequest): Long {
        return withContext(Dispatchers.IO) {
            // Returns whatever the DAO's insert returns for the mapped entity.
            database.getPendingRequestDao().insert(mapper.toEntity(request))
        }
    }

    override suspend fun deletePendingRequest(id: Long) {
        withContext(Dispatchers.IO) {
            database.getPendingRequestDao().deleteById(id)
        }
    }

    /**
     * retryCount, which may be null, and domain are passed unchanged to the DAO query. Each
     * returned entity is then mapped back to a domain object.
     */
    override suspend fun getAllPendingRequests(retryCount: Int?, domain: String): List<PendingRequest> {
        return withContext(Dispatchers.IO) {
            database.getPendingRequestDao().getRetryableByDomain(retryCount, domain).map(mapper::toDomain)
        }
    }
}
