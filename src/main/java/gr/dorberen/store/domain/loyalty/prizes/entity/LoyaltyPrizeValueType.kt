/*
 * Buckets a prize value into fixed amounts from half to five, more than five, or none.
 */
package gr.dorberen.store.domain.loyalty.prizes.entity

import androidx.annotation.Keep

@Keep
enum class LoyaltyPrizeValueType {
    EXACTLY_HALF,
    EXACTLY_ONE,
    EXACTLY_TWO,
    EXACTLY_THREE,
    EXACTLY_FOUR,
    EXACTLY_FIVE,
    MORE_THAN_FIVE,
    NONE
}
