/*
 * Paging request for previous leaderboards. previous is required, rpp defaults to "20" and page
 * defaults to null.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreviousLeaderboardsRequest(
    val previous: Int,
    val rpp: String? = "20",
    val page: String? = null,
)
