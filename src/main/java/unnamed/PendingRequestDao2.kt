/*
 * Declares suspending storage operations for pending request entities, so callers can save them,
 * read retryable ones per domain, and delete them or raise their retry counts in batches by id.
 */
package unnamed

import gr.dorberen.store.framework.db.entity.pendingrequest.PendingRequestEntity

interface PendingRequestDao2 {

    suspend fun insert(request: PendingRequestEntity): Long

    suspend fun getRetryableByDomain(maxRetryCount: Int?, domain: String): List<PendingRequestEntity>

    suspend fun deleteById(id: Long)

    suspend fun deleteByIds(ids: List<Long>)

    suspend fun incrementRetryCountByIds(ids: List<Long>)
}
