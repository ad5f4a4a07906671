/*
 * Holds three nullable integer reward counts read from the same_day_action, first_loss and
 * five_loses JSON keys.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameTriggeredRewards(
    @Json(name = "same_day_action") val sameDayAction: Int?,
    @Json(name = "first_loss") val firstLoss: Int?,
    @Json(name = "five_loses") val fiveLoses: Int?
)
