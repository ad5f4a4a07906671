package gr.dorberen.store.data.leaderboard.user.model

import com.squareup.moshi.JsonClass

/** Asks the leaderboard for one user's details. */
@JsonClass(generateAdapter = true)
data class LeaderboardUserDetailsRequest(val id: String)
