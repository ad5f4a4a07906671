/*
 * Carries a sport name and integer drilldownTagId and contentId, all required in JSON, typed as an
 * ApiResponse.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse

@JsonClass(generateAdapter = true)
data class SportsApi(
    @Json(name = "sport") val sport: String,
    @Json(name = "drilldownTagId") val drilldownTagId: Int,
    @Json(name = "contentId") val contentId: Int
) : ApiResponse()
