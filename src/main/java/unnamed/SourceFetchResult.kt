/*
 * Carries a fetched source, its optional MIME type and its cache tier.
 */
package unnamed

data class SourceFetchResult(
    val source: ResourceScope,
    val mimeType: String?,
    val dataSource: CacheTier,
) : FetchResult
