/*
 * Holds one bet slip price read from JSON: its American and decimal text forms, a
 * numerator/denominator pair, handicap bounds, reference strings, and flags for price or line
 * changes and for suspension of the event, market or outcome. Every property has a default, so a
 * missing key yields an empty string, zero, false or PriceChangeDirection.NONE.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BetSlipPriceModel(
    @Json(name = "betSlipPriceAmerican")
    val american: String = "",
    @Json(name = "betSlipPriceDecimal")
    var decimal: String = "",
    @Json(name = "betSlipPriceDenominator")
    var denominator: Int = 0,
    @Json(name = "betSlipPriceHandicapSortRefr")
    val handicapSortRef: String = "",
    @Json(name = "betSlipPriceHandicapHigh")
    var handicapHigh: String = "",
    @Json(name = "betSlipPriceHandicapLow")
    var handicapLow: String = "",
    @Json(name = "betSlipPriceNumerator")
    var numerator: Long = 0,
    @Json(name = "betSlipPricePriceTypeRef")
    val priceTypeRef: String = "",
    @Json(name = "betSlipPriceWinPlaceRef")
    val winPlaceRef: String = "",
    @Json(name = "betSlipPricePriceChanged")
    var priceChanged: Boolean = false,
    @Json(name = "betSlipPriceEventSuspended")
    var eventSuspended: Boolean = false,
    @Json(name = "betSlipPriceMarketSuspended")
    var marketSuspended: Boolean = false,
    @Json(name = "betSlipPriceOutcomeSuspended")
    var outcomeSuspended: Boolean = false,
    @Json(name = "betSlipPriceLineChanged")
    var lineChanged: Boolean = false,
    @Json(name = "betSlipPricePriceDirection")
    var priceDirection: PriceChangeDirection = PriceChangeDirection.NONE
)
