/*
 * Two-valued loyalty promo message result, REPEAT or DONT_REPEAT, kept by @Keep.
 */
package gr.dorberen.store.domain.loyalty.lobby.entity

import androidx.annotation.Keep

@Keep
enum class RepeatLoyaltyPromoMessageResult {
    REPEAT,
    DONT_REPEAT
}
