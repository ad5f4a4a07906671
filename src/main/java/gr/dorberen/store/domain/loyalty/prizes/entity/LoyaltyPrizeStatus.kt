/*
 * Names the three states a loyalty prize can report.
 */
package gr.dorberen.store.domain.loyalty.prizes.entity

import androidx.annotation.Keep

@Keep
enum class LoyaltyPrizeStatus {
    ACTIVE_STATUS,
    REDEEMED_STATUS,
    EXPIRED_STATUS
}
