/*
 * Response to an unsubscribe call, holding an optional integer code.
 */
package gr.dorberen.store.data.leaderboard.unsubscribe.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLeaderboardUnsubscriptionResponse(
    val code: Int?,
)
