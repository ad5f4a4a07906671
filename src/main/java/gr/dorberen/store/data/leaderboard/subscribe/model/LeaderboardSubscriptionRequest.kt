/*
 * Request body for a leaderboard subscribe call: leaderboard id, optional username and integer
 * optin.
 */
package gr.dorberen.store.data.leaderboard.subscribe.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LeaderboardSubscriptionRequest(
    val leaderboardId: String,
    val username: String?,
    val optin: Int,
)
