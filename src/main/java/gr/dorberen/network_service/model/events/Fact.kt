/*
 * A typed string value tied to a participant id, with its own id; every field may be missing.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Fact(
    @Json(name = "id") val id: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "value") val value: String?,
    @Json(name = "participantId") val participantId: String?
)
