/*
 * Holds an event type's id, name and display order, all optional strings for Moshi.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventType(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "displayOrder") val displayOrder: String?,
)
