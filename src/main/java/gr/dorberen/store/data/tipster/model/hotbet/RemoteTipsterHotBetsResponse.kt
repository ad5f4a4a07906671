/*
 * Top-level hot bets reply: a list of hot bets under the JSON key "hotbets" and a list of favorite
 * strings, both optional.
 */
package gr.dorberen.store.data.tipster.model.hotbet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTipsterHotBetsResponse(
    @Json(name = "hotbets") val hotBets: List<RemoteTipsterHotBet>?,
    val favorites: List<String>?,
)
