/*
 * Request body for a leaderboard unsubscribe call: id and optional optout.
 */
package gr.dorberen.store.data.leaderboard.unsubscribe.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LeaderboardUnsubscriptionRequest(
    val id: String,
    val optout: Int?,
)
