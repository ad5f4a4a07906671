package gr.dorberen.store.data.freegame.winnings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.freegame.setup.entity.FreeGamePlayTriggerType

/**
 * Data class for storing the information of a calendar winning.
 * Includes the type of the calendar gift and its date.
 */
@JsonClass(generateAdapter = true)
data class RemoteFreeGameCalendarWinning(
    @Json(name = "calendar_gift") val calendarGift: FreeGamePlayTriggerType?,
    val date: Long?
)
