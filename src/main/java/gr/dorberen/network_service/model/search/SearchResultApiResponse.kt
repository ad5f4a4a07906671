/*
 * Top-level search response: an ApiResponse subtype carrying optional Data under the "data" key.
 */
package gr.dorberen.network_service.model.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse

@JsonClass(generateAdapter = true)
data class SearchResultApiResponse(
    @Json(name = "data")
    val data: Data?,
) : ApiResponse()
