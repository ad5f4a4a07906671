/*
 * Holds the display fields of one loyalty draw; dateTimestamp is kept as a Long beside the date
 * string, and tier alone may be null.
 */
package unnamed

import gr.dorberen.store.domain.loyalty.draw.entity.DrawStatus
import gr.dorberen.store.domain.loyalty.draw.entity.DrawType

data class LoyaltyDrawUiItem(
    val id: String,
    val status: DrawStatus,
    val title: String,
    val imageUrl: String,
    val dateTimestamp: Long,
    val date: String,
    val rewardsText: String,
    val tier: LoyaltyTier?,
    val showNormal: Boolean,
    val drawType: DrawType,
)
