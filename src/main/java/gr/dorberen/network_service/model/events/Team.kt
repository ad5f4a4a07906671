/*
 * Moshi model of a team; each field may be absent or null in the JSON.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Team(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "side") val side: String?
)
