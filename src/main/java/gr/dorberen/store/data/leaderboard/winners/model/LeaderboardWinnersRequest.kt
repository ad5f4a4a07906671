/*
 * Carries a required leaderboard id, page number and rpp value.
 */
package gr.dorberen.store.data.leaderboard.winners.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LeaderboardWinnersRequest(
  val id: String,
  val page: Int,
  val rpp: Int
)
