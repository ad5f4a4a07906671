package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonClass

/**
 * Paginated list of draws.
 *
 * All fields nullable.
 */
@JsonClass(generateAdapter = true)
data class RemoteDrawsResponse(
    val totalPages: Long?,
    val totalElements: Long?,
    val size: Long?,
    val content: List<RemoteDrawResponse>?,
    val number: Int?,
    val first: Boolean?,
    val last: Boolean?,
)
