/*
 * Holds a user's leaderboard points and ranking, both optional.
 */
package gr.dorberen.store.data.leaderboard.user.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLeaderboardUserDetails(
  val points: Double?,
  val ranking: Int?
)
