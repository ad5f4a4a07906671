/*
 * Holds a leaderboard reply with its updated value, FAQ entries, username and details list, all
 * nullable.
 */
package gr.dorberen.store.data.leaderboard.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLeaderboardDetailsResponse(
        val updated: Long?,
        val faq: List<RemoteLeaderboardFAQ?>?,
        val username: String?,
        val details: List<RemoteLeaderboardDetails?>?
)
