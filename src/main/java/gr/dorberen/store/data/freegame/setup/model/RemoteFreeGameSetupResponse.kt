/*
 * Models the free-game setup reply parsed by Moshi: status numbers, cashout outcome, amount, time
 * fields, rewards keyed by string, calendar data and the free game itself. @Json names map JSON
 * keys such as cashout_by and calendar_gift to differently named properties, and every field is
 * nullable.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.loyalty.rewards.model.RemoteReward
import gr.dorberen.store.domain.freegame.cashout.entity.FreeGameCashoutResult
import gr.dorberen.store.domain.freegame.setup.entity.FreeGamePlayTriggerType

@JsonClass(generateAdapter = true)
data class RemoteFreeGameSetupResponse(
    val code: Int?,
    val level: Int?,
    val result: Int?,
    @Json(name = "cashout_by") val cashout: FreeGameCashoutResult?,
    val amount: Float?,
    val time: Long?,
    val date: Long?,
    val rewards: Map<String, RemoteReward>?,
    @Json(name = "calendar_template") val calendarTemplate: RemoteFreeGameCalendarTemplate?,
    @Json(name = "calendar") val calendar: RemoteFreeGameCalendar?,
    @Json(name = "calendar_gift") val calendarGift: FreeGamePlayTriggerType?,
    @Json(name = "cms_excluded") val cmsExcluded: Int?,
    @Json(name = "freegame") val freeGame: RemoteFreeGame?
)
