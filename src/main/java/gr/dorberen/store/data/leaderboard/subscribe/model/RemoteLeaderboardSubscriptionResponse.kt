/*
 * Response to a subscribe call, holding an optional integer code.
 */
package gr.dorberen.store.data.leaderboard.subscribe.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLeaderboardSubscriptionResponse(
    val code: Int?,
)
