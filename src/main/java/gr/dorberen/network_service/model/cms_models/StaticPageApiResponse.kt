/*
 * Wraps one optional content string as an ApiResponse; a null or absent JSON key leaves it null.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse

@JsonClass(generateAdapter = true)
data class StaticPageApiResponse(
    @Json(name = "content") val content: String?
) : ApiResponse()
