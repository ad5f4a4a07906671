/*
 * Holds the single url of a loyalty tier image.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RemoteLoyaltyTierIcon(
  public val url: String?,
)
