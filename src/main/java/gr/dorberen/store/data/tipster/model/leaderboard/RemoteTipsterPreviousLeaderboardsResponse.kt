/*
 * Describes a past leaderboard: date_start and date_end as Long values, a single rank under
 * myrank, a rank list, a leaderboards Int, and slips_needed and total_users as strings. Every
 * property is nullable, so any key may be missing.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTipsterPreviousLeaderboardsResponse(
    @Json(name = "date_start") val dateStart: Long?,
    @Json(name = "date_end") val dateEnd: Long?,
    @Json(name = "myrank") val myRank: RemoteTipsterLeaderboardRank?,
    val rank: List<RemoteTipsterLeaderboardRank>?,
    val leaderboards: Int?,
    @Json(name = "slips_needed") val slipsNeeded: String?,
    @Json(name = "total_users") val totalUsers: String?
)
