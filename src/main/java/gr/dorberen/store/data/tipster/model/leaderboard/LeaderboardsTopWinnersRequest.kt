/*
 * Request body carrying top_winners, which defaults to 1 when the caller passes no value.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LeaderboardsTopWinnersRequest(
    @Json(name = "top_winners") val topWinners: Int = 1,
)
