/*
 * Declares suspending storage for pending requests. Saving returns a Long, queries filter by a
 * nullable retry count and a domain, and batch calls delete requests or raise their retry counts
 * by id.
 */
package unnamed

interface PendingRequestDao {
    suspend fun savePendingRequest(request: PendingRequest): Long

    suspend fun getAllPendingRequests(retryCount: Int?, domain: String): List<PendingRequest>

    suspend fun deletePendingRequest(id: Long)

    suspend fun deletePendingRequestsByIds(ids: List<Long>)

    suspend fun incrementRetryCountForIds(ids: List<Long>)
}
