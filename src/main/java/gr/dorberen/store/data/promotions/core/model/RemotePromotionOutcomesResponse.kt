/*
 * Top-level response: promotionOutcomes is null when the key is absent.
 */
package gr.dorberen.store.data.promotions.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RemotePromotionOutcomesResponse(
  public val promotionOutcomes: List<RemotePromotionOutcome>?,
)
