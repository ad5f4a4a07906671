/*
 * Holds one price update decoded from JSON, keyed by market and outcome ids, with the two price
 * parts and an optional list of potential payouts.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.network_service.model.betslip.PotentialPayoutBetSlip

@JsonClass(generateAdapter = true)
data class PriceChange(
    @Json(name = "marketId") var marketId: Int?,
    @Json(name = "outcomeId") var outcomeId: Int?,
    @Json(name = "lp_num") val numerator: Long?,
    @Json(name = "lp_den") val denominator: Int?,
    @Json(name = "potentialPayout") val potentialPayout: List<PotentialPayoutBetSlip>?
) {
    /**
     * The summary lists only the non-null ids, and prices and payouts never appear. For example,
     * marketId 3 with outcomeId null gives "PriceChange:  market id: 3,".
     */
    override fun toString(): String {
        val marketIdString = marketId?.let {
            " market id: $it,"
        } ?: ""
        val outcomeIdString = outcomeId?.let {
            " outcome id: $it,"
        } ?: ""
        return """
            PriceChange: $marketIdString$outcomeIdString
               """.trimIndent()
    }
}
