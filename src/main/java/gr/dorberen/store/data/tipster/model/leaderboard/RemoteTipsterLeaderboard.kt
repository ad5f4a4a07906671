/*
 * Holds one tipster leaderboard read from JSON: its id, start and end times, localized title and
 * description, ranked entries, winners and draw settings, all nullable.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteTipsterLeaderboard(
    val id: String?,
    @Json(name = "date_start") val dateStart: Long?,
    @Json(name = "date_end") val dateEnd: Long?,
    val title: RemoteLocaleString?,
    val description: RemoteLocaleString?,
    val rank: List<RemoteTipsterLeaderboardRank>?,
    val winners: List<RemoteTipsterLeaderboardWinner>?,
    val draw: RemoteTipsterLeaderboardDraw?
)
