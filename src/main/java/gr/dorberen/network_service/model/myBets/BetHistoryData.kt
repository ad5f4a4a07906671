/*
 * Holds one bet-history record read from JSON. Each value is kept as a nullable String, except the
 * payout values, which nest a PotentialPayoutBetHistory. BetHistoryDataJsonAdapter fills it, and
 * BetsHistoryApiResponse carries a list of these records.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable, so a key missing from the JSON leaves null rather than failing. The
 * JSON key potentialPayoutValues maps to the differently named potentialPayoutBetSlip.
 */
@JsonClass(generateAdapter = true)
data class BetHistoryData(
    @Json(name ="barcode")
    val barcode: String?,
    @Json(name ="collectStatus")
    val collectStatus: String?,
    @Json(name ="id")
    val id: String?,
    @Json(name ="placedDate")
    val placedDate: String?,
    @Json(name ="refunds")
    val refunds: String?,
    @Json(name ="returns")
    val returns: String?,
    @Json(name ="settlementStatus")
    val settlementStatus: String?,
    @Json(name ="stake")
    val stake: String?,
    @Json(name ="tokenStake")
    val tokenStake: String?,
    @Json(name ="tax")
    val tax: String?,
    @Json(name ="totalWinnings")
    val totalWinnings: String?,
    @Json(name ="winnings")
    val winnings: String?,
    @Json(name ="description")
    val description: String?,
    @Json(name ="potentialPayoutValues")
    val potentialPayoutBetSlip: PotentialPayoutBetHistory?,
    @Json(name ="channel")
    val channel: String?

)
