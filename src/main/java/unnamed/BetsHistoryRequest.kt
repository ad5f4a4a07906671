/*
 * Bundles nullable filter, sort, page-size and pagination-token values for one request.
 */
package unnamed

data class BetsHistoryRequest(
    val startDate: String?,
    val endDate: String?,
    val settlementStatus: String?,
    val collectionStatus: String?,
    val order: String?,
    val count: Int?,
    val paginationToken: String?,
)
