/*
 * Holds a username and an optional list of leaderboard winners.
 */
package gr.dorberen.store.data.leaderboard.winners.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLeaderboardWinnersResponse(
  val username: String?,
  val users: List<RemoteLeaderboardWinnersUser>?
)
