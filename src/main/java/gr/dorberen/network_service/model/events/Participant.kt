/*
 * Holds one participant's id, name, roleCode and role, each a nullable string under the same-named
 * JSON key.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Participant(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "roleCode") val roleCode: String?,
    @Json(name = "role") val role: String?
)
