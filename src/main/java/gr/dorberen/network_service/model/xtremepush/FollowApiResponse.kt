/*
 * Follow response: an optional success flag, numeric code and message, all nullable, extending
 * ApiResponse2.
 */
package gr.dorberen.network_service.model.xtremepush

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse2

@JsonClass(generateAdapter = true)
data class FollowApiResponse(
    @Json(name = "success") val success: Boolean?,
    @Json(name = "code") val code: Int?,
    @Json(name = "message") val message: String?
) : ApiResponse2()
