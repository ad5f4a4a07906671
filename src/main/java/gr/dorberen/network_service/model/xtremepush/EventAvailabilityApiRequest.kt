/*
 * Request body for an event availability query: a token, the fields to select and nested condition
 * lists, all required.
 */
package gr.dorberen.network_service.model.xtremepush

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventAvailabilityApiRequest(
    @Json(name = "apptoken") val appToken: String,
    @Json(name = "select") val select: List<String>,
    @Json(name = "condition") val condition: List<List<Any>>
)
