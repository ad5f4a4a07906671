/*
 * Response to an availability query: an optional success flag, a code and a list of available
 * events, extending ApiResponse2.
 */
package gr.dorberen.network_service.model.xtremepush

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse2

@JsonClass(generateAdapter = true)
data class EventAvailabilityApiResponse(
    @Json(name = "success") val success: Boolean?,
    @Json(name = "code") val code: Int?,
    @Json(name = "data") val data: List<AvailableEvent>?
) : ApiResponse2()
