/*
 * Converts wallet transaction type strings to TransactionType2 and back, using each constant's
 * name as its wire string. The decoding and encoding tables cover the same seventeen constants in
 * different orders, so a round trip gives back the same value, and a new type has to be added to
 * both.
 */
package gr.dorberen.store.framework.wallet.typeadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import unnamed.TransactionType2

class WalletTransactionTypeAdapter {

    @FromJson
    fun fromJson(value: String?): TransactionType2? {
        // Matching is exact and case-sensitive, and any other string or null decodes to null
        // instead of failing the parse. Prefixed and unprefixed forms are separate types, so
        // "REFUND" and "TT_REFUND" give different constants.
        return when (value) {
            "REFUND" -> TransactionType2.REFUND
            "TT_RESERVE" -> TransactionType2.TT_RESERVE
            "TT_CLOSING_ACCOUNT" -> TransactionType2.TT_CLOSING_ACCOUNT
            "TT_BLOCKED_ACCOUNT" -> TransactionType2.TT_BLOCKED_ACCOUNT
            "TT_CANCEL" -> TransactionType2.TT_CANCEL
            "TT_REFUND" -> TransactionType2.TT_REFUND
            "TT_PRIZE_IN" -> TransactionType2.TT_PRIZE_IN
            "BUY" -> TransactionType2.BUY
            "TT_MANUAL_ADJUST_NON_WITHDRAWABLE" -> TransactionType2.TT_MANUAL_ADJUST_NON_WITHDRAWABLE
            "PRIZE" -> TransactionType2.PRIZE
            "TT_MANUAL_ADJUST" -> TransactionType2.TT_MANUAL_ADJUST
            "TT_FRAUD" -> TransactionType2.TT_FRAUD
            "TT_TRANSFER_OUT" -> TransactionType2.TT_TRANSFER_OUT
            "TT_TRANSFER_IN" -> TransactionType2.TT_TRANSFER_IN
            "TT_PRIZE_OUT" -> TransactionType2.TT_PRIZE_OUT
            "ADJUST" -> TransactionType2.ADJUST
            "CANCEL" -> TransactionType2.CANCEL
            else -> null
        }
    }

    @ToJson
    fun toJson(type: TransactionType2?): String? {
        // Null or any constant not listed encodes as null.
        return when (type) {
            TransactionType2.BUY -> "BUY"
            TransactionType2.PRIZE -> "PRIZE"
            TransactionType2.ADJUST -> "ADJUST"
            TransactionType2.TT_PRIZE_IN -> "TT_PRIZE_IN"
            TransactionType2.TT_PRIZE_OUT -> "TT_PRIZE_OUT"
            TransactionType2.TT_TRANSFER_IN -> "TT_TRANSFER_IN"
            TransactionType2.TT_TRANSFER_OUT -> "TT_TRANSFER_OUT"
            // TT_REFUND and REFUND, like TT_CANCEL and CANCEL, are written as distinct strings,
            // which keeps the distinction made on decoding.
            TransactionType2.TT_REFUND -> "TT_REFUND"
            TransactionType2.TT_CLOSING_ACCOUNT -> "TT_CLOSING_ACCOUNT"
            TransactionType2.TT_BLOCKED_ACCOUNT -> "TT_BLOCKED_ACCOUNT"
            TransactionType2.TT_MANUAL_ADJUST -> "TT_MANUAL_ADJUST"
            TransactionType2.TT_MANUAL_ADJUST_NON_WITHDRAWABLE -> "TT_MANUAL_ADJUST_NON_WITHDRAWABLE"
            TransactionType2.TT_RESERVE -> "TT_RESERVE"
            TransactionType2.TT_CANCEL -> "TT_CANCEL"
            TransactionType2.TT_FRAUD -> "TT_FRAUD"
            TransactionType2.CANCEL -> "CANCEL"
            TransactionType2.REFUND -> "REFUND"
            else -> null
        }
    }
}
