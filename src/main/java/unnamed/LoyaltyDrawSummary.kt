package unnamed

import gr.dorberen.store.domain.loyalty.draw.entity.DrawStatus
import gr.dorberen.store.domain.loyalty.draw.entity.DrawType

/** A loyalty draw as the draws lobby lists it: active or archived ([status]), of a tier ([tierName]). */
data class LoyaltyDrawSummary(
    val id: String?,
    val drawType: DrawType?,
    val title: String?,
    val imagePath: String?,
    val dateEnd: Long?,
    val rewards: List<LoyaltyDrawReward>,
    val tierName: String?,
    val status: DrawStatus,
)
