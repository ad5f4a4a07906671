/*
 * Response body whose only field is the nullable JSON "data" object.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse

@JsonClass(generateAdapter = true)
data class EventsApiResponse(
    @Json(name = "data") val data: Data?
) : ApiResponse()
