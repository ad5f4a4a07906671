/*
 * Moshi adapter that maps BetStatusType constants to and from their description strings. Moshi
 * calls the @FromJson method with the raw JSON string when reading and the @ToJson method when
 * writing, so a BetStatusType field appears in JSON as its description. Both methods list the same
 * seventeen constants, so every listed constant survives a write followed by a read. Anything
 * unmatched becomes null in either direction.
 */
package gr.dorberen.store.framework.bets.typeadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import gr.dorberen.store.domain.bets.entity.BetStatusType

class BetStatusTypeAdapter {
    /**
     * Moshi invokes this with the JSON string for each BetStatusType it reads.
     */
    @FromJson
    fun fromJson(value: String?): BetStatusType? {
        // Descriptions are checked from top to bottom with exact, case-sensitive equality, and the
        // first match wins. If two constants shared a description, the earlier one would be
        // returned. A null or unrecognised string yields null instead of throwing. For example, a
        // string that differs from a description only in letter case parses to null.
        return when {
            value == BetStatusType.CANCELED.description -> BetStatusType.CANCELED
            value == BetStatusType.LOST.description -> BetStatusType.LOST
            value == BetStatusType.PAID.description -> BetStatusType.PAID
            value == BetStatusType.CLAIMED.description -> BetStatusType.CLAIMED
            value == BetStatusType.CLAIMED_PAID.description -> BetStatusType.CLAIMED_PAID
            value == BetStatusType.PENDING.description -> BetStatusType.PENDING
            value == BetStatusType.PENDING_WINNING_NUMBERS.description -> BetStatusType.PENDING_WINNING_NUMBERS
            value == BetStatusType.PENDING_RESULTS.description -> BetStatusType.PENDING_RESULTS
            value == BetStatusType.WINNING.description -> BetStatusType.WINNING
            value == BetStatusType.WINNING_NEEDS_AUTH.description -> BetStatusType.WINNING_NEEDS_AUTH
            value == BetStatusType.WINNING_NEEDS_CLAIM.description -> BetStatusType.WINNING_NEEDS_CLAIM
            value == BetStatusType.WINNING_CANNOT_PAY.description -> BetStatusType.WINNING_CANNOT_PAY
            value == BetStatusType.EXPIRED.description -> BetStatusType.EXPIRED
            value == BetStatusType.NONE.description -> BetStatusType.NONE
            value == BetStatusType.OPERATOR_NOT_ISSUER.description -> BetStatusType.OPERATOR_NOT_ISSUER
            value == BetStatusType.OPAP_STORE_NEW_DEVICE.description -> BetStatusType.OPAP_STORE_NEW_DEVICE
            value == BetStatusType.OPAP_STORE_MISSING_BET.description -> BetStatusType.OPAP_STORE_MISSING_BET
            else -> null
        }
    }

    @ToJson
    fun toJson(type: BetStatusType?): String? {
        // Each listed constant writes its own description. A null argument, or any constant not
        // listed here, falls to else and is written as null.
        return when (type) {
            BetStatusType.CANCELED -> BetStatusType.CANCELED.description
            BetStatusType.LOST -> BetStatusType.LOST.description
            BetStatusType.PAID -> BetStatusType.PAID.description
            BetStatusType.CLAIMED -> BetStatusType.CLAIMED.description
            BetStatusType.CLAIMED_PAID -> BetStatusType.CLAIMED_PAID.description
            BetStatusType.PENDING -> BetStatusType.PENDING.description
            BetStatusType.PENDING_WINNING_NUMBERS -> BetStatusType.PENDING_WINNING_NUMBERS.description
            BetStatusType.PENDING_RESULTS -> BetStatusType.PENDING_RESULTS.description
            BetStatusType.WINNING -> BetStatusType.WINNING.description
            BetStatusType.WINNING_NEEDS_AUTH -> BetStatusType.WINNING_NEEDS_AUTH.description
            BetStatusType.WINNING_NEEDS_CLAIM -> BetStatusType.WINNING_NEEDS_CLAIM.description
            BetStatusType.WINNING_CANNOT_PAY -> BetStatusType.WINNING_CANNOT_PAY.description
            BetStatusType.EXPIRED -> BetStatusType.EXPIRED.description
            BetStatusType.NONE -> BetStatusType.NONE.description
            BetStatusType.OPERATOR_NOT_ISSUER -> BetStatusType.OPERATOR_NOT_ISSUER.description
            BetStatusType.OPAP_STORE_NEW_DEVICE -> BetStatusType.OPAP_STORE_NEW_DEVICE.description
            BetStatusType.OPAP_STORE_MISSING_BET -> BetStatusType.OPAP_STORE_MISSING_BET.description
            else -> null
        }
    }
}
