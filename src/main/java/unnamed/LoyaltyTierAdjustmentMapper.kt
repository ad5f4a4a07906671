/*
 * Maps the remote tier adjustment answer to a LoyaltyTierAdjustment, or to null when the status is
 * null or blank.
 */
package unnamed

import gr.dorberen.store.data.loyalty.user.model.RemoteLoyaltyTierAdjustmentResponse

class LoyaltyTierAdjustmentMapper {

    /** Null when the answer carries no adjustment (no status). */
    fun toTierAdjustment(response: RemoteLoyaltyTierAdjustmentResponse): LoyaltyTierAdjustment? {
        val status = response.status?.takeIf { it.isNotBlank() } ?: return null
        // week becomes null unless it parses as an Int. Each flag is true only for exactly "1".
        return LoyaltyTierAdjustment(
            status = status,
            tier = response.tier,
            week = response.week?.toIntOrNull(),
            onFire = response.onFire == "1",
            lastWeekOnFire = response.lastWeekOnFire == "1",
        )
    }
}
