/*
 * Wraps the optional search result found under the JSON key "search".
 */
package gr.dorberen.network_service.model.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "search")
    val search: SearchResult?,
)
