/*
 * Models the lobby response payload. Lists, counters and ids are nullable, banned is a Long, and
 * tipster has no fixed shape, so it is kept as Any.
 */
package gr.dorberen.store.data.lobby.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.loyalty.about.model.RemoteLoyaltyAboutContent
import gr.dorberen.store.domain.game.OpapGame

@JsonClass(generateAdapter = true)
data class RemoteLobbyResponse(
    val about: RemoteLoyaltyAboutContent?,
    val banners: List<RemoteBanner>?,
    @Json(name = "dailyreward_eligible")
    val dailyRewardEligible: Int?,
    @Json(name = "game_order")
    val gameOrder: List<OpapGame>?,
    val games: List<RemoteLobbyGame>?,
    @Json(name = "loyalty_id")
    val loyaltyId: String?,
    val banned: Long?,
    val tipster: Any?,
)
