/*
 * Decodes lowercase voucher status strings into WalletVoucherStatus; only reading is handled,
 * since there is no @ToJson method.
 */
package gr.dorberen.store.framework.wallet.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.wallet.entity.WalletVoucherStatus

class WalletVoucherStatusAdapter {

    @FromJson
    fun fromJson(value: String): WalletVoucherStatus {
        // An unmatched string, including another case such as "Active", falls back to UNKNOWN, so
        // this never returns null. Note that "cashedout" has no underscore.
        return when (value) {
            "active" -> WalletVoucherStatus.ACTIVE
            "redeemed" -> WalletVoucherStatus.REDEEMED
            "canceled" -> WalletVoucherStatus.CANCELED
            "cashedout" -> WalletVoucherStatus.CASHED_OUT
            else -> WalletVoucherStatus.UNKNOWN
        }
    }
}
