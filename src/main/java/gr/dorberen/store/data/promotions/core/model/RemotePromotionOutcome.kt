/*
 * Holds one promotion outcome as read from JSON. Every property is nullable, so an object missing
 * any of these keys still yields an instance.
 */
package gr.dorberen.store.data.promotions.core.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.promotion.core.entity.PromotionOutcomeType
import gr.dorberen.store.domain.promotion.core.entity.PromotionType

/**
 * Moshi reads and writes this class through RemotePromotionOutcomeJsonAdapter in this package.
 */
@JsonClass(generateAdapter = true)
public data class RemotePromotionOutcome(
  public val promotionId: String?,
  public val outcomeId: String?,
  public val promotionSerialNumber: String?,
  public val outcomeType: PromotionOutcomeType?,
  public val outcomeMetaData: RemoteOutcomeMetadata?,
  public val maxRedemptionDate: Long?,
  public val promotionType: PromotionType?,
)
