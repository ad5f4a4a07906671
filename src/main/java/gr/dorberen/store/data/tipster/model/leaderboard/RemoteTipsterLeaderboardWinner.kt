/*
 * Holds one winner entry, with users and reward as optional strings.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTipsterLeaderboardWinner(
    val users: String?,
    val reward: String?
)
