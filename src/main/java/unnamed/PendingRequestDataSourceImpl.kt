package unnamed

import gr.dorberen.store.framework.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every database call runs on Dispatchers.IO, so callers need not switch threads themselves.
 */
class PendingRequestDataSourceImpl(
    private val database: AppDatabase,
    private val mapper: PendingRequestMapper
) : PendingRequestDao {
    override suspend fun incrementRetryCountForIds(ids: List<Long>) {
        withContext(Dispatchers.IO) { database.missionDao.deleteByIds(ids) }
    }

    override suspend fun deletePendingRequestsByIds(ids: List<Long>) {
        withContext(Dispatchers.IO) {
            database.missionDao.resetByIds(ids)
        }
    }

    override suspend fun savePendingRequest(request: PendingRequest): Long {
        return withContext(Dispatchers.IO) {
            // Returns whatever missionDao.insert returns for the mapped entity.
            database.missionDao.insert(mapper.toEntity(request))
        }
    }

    override suspend fun deletePendingRequest(id: Long) {
        withContext(Dispatchers.IO) {
            database.missionDao.deleteById(id)
        }
    }

    override suspend fun getAllPendingRequests(retryCount: Int?, domain: String): List<PendingRequest> {
        return withContext(Dispatchers.IO) {
            // A null retryCount is passed through unchanged; each row is mapped back to a domain
            // request.
            database.missionDao.getRetryableByDomain(retryCount, domain).map(mapper::toDomain)
        }
    }
}
