/*
 * Wraps the rewards payload under a nullable responseData key.
 */
package gr.dorberen.store.data.opapplay.rewards.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayRewardsResponse(
    val responseData: RemoteOpapPlayRewardsData?
)
