/*
 * Pairs a euro amount with a coin amount for one tier level.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RemoteLoyaltyTierLevel(
  public val euros: Float?,
  public val coins: String?,
)
