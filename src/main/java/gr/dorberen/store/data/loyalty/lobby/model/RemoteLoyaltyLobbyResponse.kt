/*
 * Holds the loyalty lobby payload: play-and-get entries, user progress keyed by string, a play
 * sorting integer and draws, all nullable. draws uses its own name as the JSON key.
 */
package gr.dorberen.store.data.loyalty.lobby.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.loyalty.playandget.model.RemotePlayAndGet
import gr.dorberen.store.data.loyalty.playandget.model.RemotePlayAndProgress

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyLobbyResponse(
    @Json(name = "pngs") val playAndGets: List<RemotePlayAndGet>?,
    @Json(name = "user_pngs") val userProgress: Map<String, RemotePlayAndProgress>?,
    @Json(name = "play_sorting") val playSorting: Int?,
    val draws: List<RemoteLoyaltyDrawModel>?,
)
