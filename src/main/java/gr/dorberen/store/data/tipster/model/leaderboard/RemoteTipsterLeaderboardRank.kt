/*
 * Holds one leaderboard entry: loyalty_id, nickname and avatar, points and rating as decimals, and
 * rank as text, all nullable.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTipsterLeaderboardRank(
    @Json(name = "loyalty_id") val loyaltyId: String?,
    val nickname: String?,
    val points: Double?,
    val rank: String?,
    val avatar: String?,
    val rating: Double?
)
