/*
 * Carries a single nullable code string, mapped by a generated Moshi adapter.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LoyaltyRedeemCommonVoucherResponse(
  public val code: String?
)
