/*
 * Converts cash-out voucher status strings to VoucherStatus and back, using the constant names as
 * the wire strings.
 */
package gr.dorberen.store.framework.wallet.typeadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import unnamed.VoucherStatus

class CashOutVoucherStatusTypeAdapter {

    @FromJson
    fun fromJson(value: String): VoucherStatus? {
        // Matching is exact and case-sensitive. A string outside the three gives null, not
        // VoucherStatus.UNKNOWN, which comes only from the literal "UNKNOWN".
        return when (value) {
            "VOUCHER_CASHED_OUT" -> VoucherStatus.VOUCHER_CASHED_OUT
            "UNKNOWN" -> VoucherStatus.UNKNOWN
            "NO_BALANCE" -> VoucherStatus.NO_BALANCE
            else -> null
        }
    }

    @ToJson
    fun toJson(type: VoucherStatus?): String? {
        // Null or any unlisted constant encodes as null.
        return when (type) {
            VoucherStatus.UNKNOWN -> "UNKNOWN"
            VoucherStatus.VOUCHER_CASHED_OUT -> "VOUCHER_CASHED_OUT"
            VoucherStatus.NO_BALANCE -> "NO_BALANCE"
            else -> null
        }
    }
}
