/*
 * Holds a bet's payout figures as optional strings read from JSON keys that mostly carry a
 * potentialPayout prefix; every property defaults to null, so any key may be absent.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PotentialPayout(
    @Json(name = "potentialPayoutTotalWinnings")
    val totalWinnings: String? = null,
    @Json(name = "potentialPayoutNetReturns")
    val netReturns: String? = null,
    @Json(name = "potentialPayoutWinPlaceOverrideRef")
    val winPlaceOverrideRef: String? = null,
    @Json(name = "potentialPayoutValue")
    val value: String? = null,
    @Json(name = "potentialPayoutType")
    val type: String? = null,
    @Json(name = "tax")
    val tax: String? = null
)
