/*
 * Holds a leaderboard's draw settings: a localized tooltip read from the "tooltip" key, plus two
 * nullable tipster counts.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteTipsterLeaderboardDraw(
    @Json(name = "tooltip") val tooltipTitle: RemoteLocaleString?,
    @Json(name = "eligible_tipsters") val eligibleTipsters: Int?,
    @Json(name = "top_tipsters") val topTipsters: Int?
)
