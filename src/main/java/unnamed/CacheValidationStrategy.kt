package unnamed

/**
 * Cache strategy that always hands back the cached response and, when the network answers
 * 304 Not Modified, merges the cached and network headers into the network response.
 */
internal class CacheValidationStrategy : CacheStrategy {

    /**
     * Always hands back the cached response, which may be null; the request and options do not
     * affect the decision.
     */
    override suspend fun evaluateCache(
        cacheResponse: NetworkResponse?,
        networkRequest: NetworkRequest2,
        options: ImageOptions,
    ): CacheStrategy.CacheDecision = CacheStrategy.CacheDecision(cacheResponse)

    private companion object {
        const val NOT_MODIFIED_RESPONSE_CODE = 304
    }

    override suspend fun evaluateNetwork(
        cacheResponse: NetworkResponse?,
        networkRequest: NetworkRequest2,
        networkResponse: NetworkResponse,
        options: ImageOptions,
    ): CacheStrategy.NetworkDecision {
        // Headers are merged only on a 304 with a cached copy. Any other code, or a 304 with no
        // cached copy, passes through unchanged.
        if (networkResponse.code == NOT_MODIFIED_RESPONSE_CODE && cacheResponse != null) {
            val mergedHeaders = HeaderMerger.merge(
                cacheHeaders = cacheResponse.headers,
                networkHeaders = networkResponse.headers,
            )
            // A 304 carries no body, so body is cleared and the cached body stays the one to use.
            return CacheStrategy.NetworkDecision(
                networkResponse = networkResponse.copy(headers = mergedHeaders, body = null),
            )
        }

        return CacheStrategy.NetworkDecision(networkResponse)
    }
}
