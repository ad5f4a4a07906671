/*
 * Groups five optional image entries for the loyalty calendar: mission, trigger, draw and date
 * icons plus a background, each mapped from its snake_case JSON key.
 */
package gr.dorberen.store.data.loyalty.calendar.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyCalendarImages(
    @Json(name = "mission_icon") val missionIcon: RemoteLoyaltyCalendarImage?,
    @Json(name = "trigger_icon") val triggerIcon: RemoteLoyaltyCalendarImage?,
    @Json(name = "draw_icon") val drawIcon: RemoteLoyaltyCalendarImage?,
    @Json(name = "date_icon") val dateIcon: RemoteLoyaltyCalendarImage?,
    @Json(name = "bg_img") val backgroundImage: RemoteLoyaltyCalendarImage?
)
