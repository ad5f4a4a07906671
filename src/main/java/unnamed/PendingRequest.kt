package unnamed

/**
 * A request queued for a later retry, as PendingRequestMapper copies it to and from its entity.
 */
data class PendingRequest(
    val id: Long = 0,
    val domain: String,
    val path: String,
    val body: Map<String, String>,
    val method: HttpMethod,
    val createdAt: Long = System.currentTimeMillis(),
    val retryCount: Int = 0
)
