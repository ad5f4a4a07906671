/*
 * Holds one leaderboard prize entry from JSON: RemoteLocaleString photo and prize, plus a user
 * count read from number_of_users.
 */
package gr.dorberen.store.data.leaderboard.setup.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteLeaderboardPrice(
    val photo: RemoteLocaleString?,
    val prize: RemoteLocaleString?,
    @Json(name = "number_of_users") val numberOfUsers: Long?
)
