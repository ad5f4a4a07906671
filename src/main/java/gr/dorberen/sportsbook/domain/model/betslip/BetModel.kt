/*
 * Holds one placed bet as decoded from JSON, with each property bound to a key prefixed "bet",
 * except the two result-lock flags. Stakes, odds and payout values stay as strings, and
 * accaBoostPotentialReturnValue is the only Double. The two lists hold references to legs and
 * freebet tokens.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With the generated Moshi adapter, keys absent from the payload take the defaults below, so an
 * empty object yields blank strings, zero lines, empty lists and false flags.
 */
@JsonClass(generateAdapter = true)
data class BetModel(
    @param:Json(name = "betDocumentId") val documentId: String = "",
    @param:Json(name = "betBetTypeRef") val betTypeRef: String = "",
    @param:Json(name = "betOriginalDocumentRef") val originalDocumentRef: String = "",
    @param:Json(name = "betText") val text: String = "",
    @param:Json(name = "betStatus") val status: String = "",
    @param:Json(name = "betLines") val lines: Int = 0,
    @param:Json(name = "betLegRefs") val legRefs: List<String> = emptyList(),
    @param:Json(name = "betPotentialPayoutType") val potentialPayoutType: String = "",
    @param:Json(name = "betPotentialPayoutValue") val potentialPayoutValue: String = "",
    @param:Json(name = "betStake") val stake: String = "",
    @param:Json(name = "betTokenStake") val tokenStake: String = "",
    @param:Json(name = "betNetStake") val netStake: String = "",
    @param:Json(name = "betDecimal") val decimal: String = "",
    @param:Json(name = "betFreebetTokenRefs") val freebetTokenRefs: List<String> = emptyList(),
    @param:Json(name = "betAccaBoostPotentialReturnValue") val accaBoostPotentialReturnValue: Double = 0.0,
    @param:Json(name = "betAccaBoostMonetaryValueReceipt") val accaBoostMonetaryValueReceipt: String = "",
    @param:Json(name = "betAccaBoostPercentageReceipt") val accaBoostPercentageReceipt: String = "",
    @param:Json(name = "betMaximumPayout") val maximumPayout: String = "",
    @param:Json(name = "resultLockAvailable") val resultLockAvailable: Boolean = false,
    @param:Json(name = "resultLockQualified") val resultLockQualified: Boolean = false
)
