/*
 * Describes a loyalty calendar payload with title, start and end timestamps, images, colors,
 * events and game strings, all nullable so absent JSON keys become null.
 */
package gr.dorberen.store.data.loyalty.calendar.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.LocalizedText

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyCalendarResponse(
    val title: LocalizedText?,
    @Json(name = "date_start")
    val dateStart: Long?,
    @Json(name = "date_end")
    val dateEnd: Long?,
    @Json(name = "imgs")
    val images: RemoteLoyaltyCalendarImages?,
    val colors: RemoteLoyaltyCalendarColors?,
    val events: List<RemoteLoyaltyCalendarEvent>?,
    val games: List<String>?,
)
