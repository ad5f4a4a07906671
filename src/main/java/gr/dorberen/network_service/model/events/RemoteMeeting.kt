/*
 * Describes a meeting by an optional id, code and number, each read from the same-named JSON key.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMeeting(
  @Json(name = "id") val id: String?,
  @Json(name = "code") val code: String?,
  @Json(name = "number") val number: Int?
)
