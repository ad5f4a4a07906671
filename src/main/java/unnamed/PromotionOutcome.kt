/*
 * The player's outcome of a big-winnability promotion; every id, type and date may be null, but
 * the real-money metadata is always present.
 */
package unnamed

import gr.dorberen.store.domain.promotion.core.entity.PromotionOutcomeType
import gr.dorberen.store.domain.promotion.core.entity.PromotionType

data class PromotionOutcome(
    val promotionId: String?,
    val promotionType: PromotionType?,
    val promotionSerialNumber: String?,
    val outcomeId: String?,
    val outcomeType: PromotionOutcomeType?,
    val outcomeMetaData: RealMoneyOutcomeMetadata,
    val maxRedemptionDate: Long?,
)
