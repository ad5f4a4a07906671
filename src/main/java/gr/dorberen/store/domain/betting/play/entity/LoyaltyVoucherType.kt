/*
 * Kinds of voucher that a bet placement can carry.
 */
package gr.dorberen.store.domain.betting.play.entity

import androidx.annotation.Keep

@Keep
enum class LoyaltyVoucherType {
    LOYALTY,
    COMMON
}
