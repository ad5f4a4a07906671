/*
 * Models one lobby game entry decoded from JSON, with every field nullable; Moshi's @Json
 * annotations map the two banner fields from their snake_case keys.
 */
package gr.dorberen.store.data.lobby.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.lobby.setup.entity.LobbyGameType

@JsonClass(generateAdapter = true)
data class RemoteLobbyGame(
    val id: String?,
    val game: LobbyGameType?,
    val active: Int?,
    val type: String?,
    val text: RemoteLocaleString?,
    val img: RemoteLocaleString?,
    @Json(name = "loyalty_banner")
    val loyaltyBanner: RemoteLocaleString?,
    @Json(name = "non_loyalty_banner")
    val nonLoyaltyBanner: RemoteLocaleString?,
)
