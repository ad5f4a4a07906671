/*
 * Top-level tiers payload: a numeric code, the user's standing and the tier list, each of them
 * nullable.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyTiersResponse(
    val code: Int?,
    val user: RemoteLoyaltyUser?,
    val tiers: List<RemoteLoyaltyTier>?
)
