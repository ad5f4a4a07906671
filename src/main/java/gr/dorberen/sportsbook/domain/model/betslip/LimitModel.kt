/*
 * Moshi-mapped betslip limits: percentage bounds and leg counts arrive as strings, the maximum
 * amount as an Int, and the minimum leg price as a nested PriceModel.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys become empty strings, zero or a default PriceModel, so callers must parse the string
 * limits themselves.
 */
@JsonClass(generateAdapter = true)
data class LimitModel(
    @Json(name = "limitMaxPercentageValue") val maxPercentageValue: String = "",
    @Json(name = "limitMinPercentageValue") val minPercentageValue: String = "",
    @Json(name = "limitMaximumLegs") val maximumLegs: String = "",
    @Json(name = "limitMinimumLegs") val minimumLegs: String = "",
    @Json(name = "limitMaximumAmount") val maximumAmount: Int = 0,
    @Json(name = "limitMinimumLegPrice") val minimumLegPrice: PriceModel = PriceModel()
)
