/*
 * Holds one price as a decimal string and a numerator/denominator pair, each with a default used
 * when JSON omits it.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriceModel(
    @Json(name = "priceDecimal")
    val decimal: String = "",
    @Json(name = "priceNumerator")
    val numerator: Long = 0,
    @Json(name = "priceDenominator")
    val denominator: Int = 0
)
