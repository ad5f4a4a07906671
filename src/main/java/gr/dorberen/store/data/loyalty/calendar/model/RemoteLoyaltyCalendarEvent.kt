/*
 * Describes one loyalty calendar event with an optional id, start and end date strings, a
 * localized description, a type and a game.
 */
package gr.dorberen.store.data.loyalty.calendar.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyCalendarEvent(
    val id: String?,
    @Json(name = "date_start") val dateStart: String?,
    @Json(name = "date_end") val dateEnd: String?,
    val description: RemoteLocaleString?,
    val type: String?,
    val game: String?
)
