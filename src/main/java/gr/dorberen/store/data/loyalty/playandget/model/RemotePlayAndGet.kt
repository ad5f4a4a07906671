/*
 * Describes one play-and-get entry as it arrives in JSON; every property is nullable, so a missing
 * or null key leaves the property null instead of failing the parse.
 */
package gr.dorberen.store.data.loyalty.playandget.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringWithObj
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.domain.loyalty.missions.entities.MissionTriggerType

@JsonClass(generateAdapter = true)
data class RemotePlayAndGet(
    val id: String?,
    val trigger: MissionTriggerType?,
    val title: RemoteLocaleString?,
    val games: List<OpapGame>?,
    val banner: RemoteLocaleStringWithObj?,
    @Json(name = "date_start")
    val dateStart: Long?,
    @Json(name = "date_end")
    val dateEnd: Long?,
    val description: RemoteLocaleString?,
    @Json(name = "color")
    val colors: RemotePlayAndGetColors?,
    @Json(name = "bar")
    val tiers: List<RemotePlayAndGetBar>?,
    @Json(name = "user_amount")
    val userAmount: Double?,
    val intralot: Long?,
    @Json(name = "openbet")
    val openBet: Int?,
)
