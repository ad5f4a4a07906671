/*
 * Holds the taxation reply: a list of per-bet results plus a slip-wide PotentialPayoutAmount, both
 * declared non-null.
 */
package gr.dorberen.network_service.model.potentialpayouts.taxation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse2

@JsonClass(generateAdapter = true)
data class TaxationApiResponse (
    @Json(name = "bets")
    val bets: List<TaxationBet>,
    @Json(name = "slipTotalPotentialPayoutAmount")
    val slipTotalPotentialPayoutAmount: PotentialPayoutAmount
) : ApiResponse2()
