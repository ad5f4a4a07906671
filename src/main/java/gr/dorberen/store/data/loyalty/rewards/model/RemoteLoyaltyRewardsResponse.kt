/*
 * Rewards payload: prize types as a list and rewards keyed by string, both nullable and read from
 * JSON keys of the same names.
 */
package gr.dorberen.store.data.loyalty.rewards.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.loyalty.prizes.model.RemoteLoyaltyPrizeType

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyRewardsResponse(
    val types: List<RemoteLoyaltyPrizeType>?,
    val rewards: Map<String, RemoteReward>?
)
