/*
 * Holds two integer rates, play and scan, for a tier.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RemoteLoyaltyTierRate(
  public val play: Int?,
  public val scan: Int?,
)
