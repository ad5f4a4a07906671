/*
 * Wraps the top-winners payload: one optional list of rank entries under the key rank.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTipsterLeaderboardsTopWinnersResponse(
    val rank: List<RemoteTipsterLeaderboardRank>?
)
