/*
 * Request body whose single required query string Moshi writes as JSON.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventsApiRequest(
    @Json(name = "query") val query: String,
)
