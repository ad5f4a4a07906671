/*
 * Five wallet voucher states; @Keep keeps the constant names through code shrinking.
 */
package gr.dorberen.store.domain.wallet.entity

import androidx.annotation.Keep

@Keep
enum class WalletVoucherStatus {
    ACTIVE,
    REDEEMED,
    CANCELED,
    CASHED_OUT,
    UNKNOWN
}
