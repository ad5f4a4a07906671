/*
 * Holds an event's category with id, name and display order, all nullable and mapped through
 * Moshi.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventCategory(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "displayOrder") val displayOrder: Int?,
)
