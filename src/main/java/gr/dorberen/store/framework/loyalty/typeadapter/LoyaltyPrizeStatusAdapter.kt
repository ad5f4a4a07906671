/*
 * Maps prize status codes from JSON to LoyaltyPrizeStatus for Moshi, with ACTIVE_STATUS as the
 * fallback.
 */
package gr.dorberen.store.framework.loyalty.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeStatus

internal class LoyaltyPrizeStatusAdapter {

    @FromJson
    fun fromJson(code: String): LoyaltyPrizeStatus {

        // Only the exact strings "redeemed" and "expired" are recognised; any other code, such as
        // "Redeemed" or an unknown one, counts as active.
        return when (code) {
            "redeemed" -> LoyaltyPrizeStatus.REDEEMED_STATUS
            "expired" -> LoyaltyPrizeStatus.EXPIRED_STATUS
            else -> { LoyaltyPrizeStatus.ACTIVE_STATUS }
        }
    }
}
