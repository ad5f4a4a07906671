/*
 * Holds one named grouping of an event's markets, listing market ids with a count and display
 * order; all fields nullable.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventApiCollection(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "marketIds") val marketIds: List<String>?,
    @Json(name = "marketCount") val marketCount: Int?,
    @Json(name = "displayOrder") val displayOrder: Int?,
)
