/*
 * Calendar record. date_start and date_end are read as Long, number_of_days as Int, and days as a
 * nested list; every field may be null.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameCalendar(
    val id: Int?,
    @Json(name = "date_end") val dateEnd: Long?,
    val status: String?,
    val type: String?,
    @Json(name = "date_start") val dateStart: Long?,
    val days: List<RemoteFreeGameCalendarDay>?,
    @Json(name = "number_of_days") val numberOfDays: Int?,
)
