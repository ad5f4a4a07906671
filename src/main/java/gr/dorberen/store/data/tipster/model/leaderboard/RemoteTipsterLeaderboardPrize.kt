/*
 * Holds one leaderboard prize from JSON: an id, a localized title and description, and a
 * RemoteLocaleStringWithObj banner, all nullable.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringWithObj

@JsonClass(generateAdapter = true)
data class RemoteTipsterLeaderboardPrize(
    val id: String?,
    val title: RemoteLocaleString?,
    val description: RemoteLocaleString?,
    val banner: RemoteLocaleStringWithObj?
)
