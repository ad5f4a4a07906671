/*
 * Enumerates the sources a loyalty prize can come from; @Keep preserves the names when the code is
 * shrunk.
 */
package gr.dorberen.store.domain.loyalty.prizes.entity

import androidx.annotation.Keep

@Keep
enum class LoyaltyPrizeCategory {
    FUN_WHEEL,
    DRAWS,
    WELCOME_GIFT,
    AD_HOC_CRM,
    MISSIONS,
    PNG,
    DAILY_REWARDS
}
