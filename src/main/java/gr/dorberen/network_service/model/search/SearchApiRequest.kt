/*
 * Request body holding one required, non-null "query" string.
 */
package gr.dorberen.network_service.model.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchApiRequest(
    @Json(name = "query")
    val query: String,
)
