/*
 * Carries an optional reward value and user count for a draw.
 */
package gr.dorberen.store.data.rewards.draws.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteDrawReward(
    val reward: Int?,
    val users: Int?,
)
