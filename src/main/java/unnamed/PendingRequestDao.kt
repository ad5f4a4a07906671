package unnamed

interface PendingRequestDao {
    /**
     * Every member suspends, so calls must come from a coroutine or suspend function.
     */
    suspend fun insertRequest(request: PendingRequest): Long

    suspend fun getRequestsByRetryCount(maxRetryCount: Int?, domain: String): List<PendingRequest>

    suspend fun deleteById(id: Long)

    suspend fun deleteByIds(ids: List<Long>)

    suspend fun markAsProcessed(ids: List<Long>)
}
