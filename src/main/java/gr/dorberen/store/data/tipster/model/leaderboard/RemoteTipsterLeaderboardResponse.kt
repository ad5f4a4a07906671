/*
 * Holds the top-level leaderboard payload: a prize list, the leaderboard, a single rank under
 * myrank, and slips_needed and total_users as strings. @Json maps the snake_case keys.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTipsterLeaderboardResponse(
    val rewards: List<RemoteTipsterLeaderboardPrize>?,
    val leaderboard: RemoteTipsterLeaderboard?,
    @Json(name = "myrank") val myRank: RemoteTipsterLeaderboardRank?,
    @Json(name = "slips_needed") val slipsNeeded: String?,
    @Json(name = "total_users") val totalUsers: String?
)
