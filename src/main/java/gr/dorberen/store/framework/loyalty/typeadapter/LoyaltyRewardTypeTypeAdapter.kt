/*
 * Moshi adapter that turns a reward type string into a RewardType; a null or unlisted string gives
 * null.
 */
package gr.dorberen.store.framework.loyalty.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.data.rewards.entity.RewardType

class LoyaltyRewardTypeTypeAdapter {

    @FromJson
    fun fromJson(value: String?): RewardType? {
        // The plural participations maps to the singular PARTICIPATION, and matching is
        // case-sensitive.
        return when (value) {
            "cash" -> RewardType.CASH
            "participations" -> RewardType.PARTICIPATION
            "vendors" -> RewardType.VENDORS
            "opap" -> RewardType.OPAP
            else -> null
        }
    }
}
