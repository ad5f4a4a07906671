/*
 * Holds an event class's optional id and name, read from JSON by Moshi.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventClass(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
)
