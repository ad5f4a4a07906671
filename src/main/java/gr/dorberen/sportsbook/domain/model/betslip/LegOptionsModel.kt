/*
 * Moshi-mapped options for one betslip leg: banker and multiples flags, a list of
 * BetSlipPriceModel prices, a win/place string and a combination reference.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys take the defaults; inMultiples maps to legOptionsinMultiples with a lowercase i, so
 * the JSON must use that exact spelling.
 */
@JsonClass(generateAdapter = true)
data class LegOptionsModel(
    @Json(name = "legOptionsBanker") val banker: Boolean = false,
    @Json(name = "legOptionsinMultiples")  val inMultiples: Boolean = false,
    @Json(name = "legOptionsPrices")  val prices: List<BetSlipPriceModel> = listOf(),
    @Json(name = "legOptionsWinPlace")  val winPlace: String = "",
    @Json(name = "combinationRef")  val combinationRef: String = ""
)
