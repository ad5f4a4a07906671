/*
 * Holds the decoded draw-details reply: the draw itself plus nullable counters, several read from
 * JSON keys unlike their property names, such as "freegame" feeding
 * calendarExperientialParticipations.
 */
package gr.dorberen.store.data.loyalty.draw.details.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteDrawDetailsResponse(
    val draw: RemoteLoyaltyDrawDetails?,
    val play: Int?,
    val scan: Int?,
    @Json(name = "freegame")
    val calendarExperientialParticipations: Int?,
    @Json(name = "calendar_freegame_multiplier")
    val calendarFreeGameParticipation: Int?,
    @Json(name = "sp_freegame_sameday")
    val spFreeGameSameDay: Int?,
    val wof: Int?,
    @Json(name = "draw_free")
    val drawFree: Int?,
    @Json(name = "dailyreward")
    val dailyReward: Int?,
)
