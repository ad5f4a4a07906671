/*
 * Describes one leaderboard winner entry; every field, including the integer user, may be null.
 */
package gr.dorberen.store.data.leaderboard.winners.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLeaderboardWinnersUser(
  val username: String?,
  val ranking: Int?,
  val points: Double?,
  val user: Int?
)
