/*
 * Wraps one user's leaderboard details with a username and a total user count, all nullable.
 */
package gr.dorberen.store.data.leaderboard.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLeaderboardUserDetailsResponse(
  val user: RemoteLeaderboardUserDetails?,
  val username: String?,
  @Json(name = "total_users")
  val totalUsers: Int?
)
