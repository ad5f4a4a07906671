/*
 * Models the accumulator-boost details of a bet slip, read from and written to JSON through Moshi,
 * with one derived flag for an applied boost that pays out.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccaBoostItem(
    @param:Json(name = "accaBoostIsApplied") val isApplied: Boolean = false,
    @param:Json(name = "accaBoostPercentage") val percentage: String = "",
    @param:Json(name = "accaBoostMaximumAmount") val maximumAmount: Double = 0.0,
    @param:Json(name = "accaBoostMonetaryValue") val monetaryValue: Double = 0.0,
    @param:Json(name = "accaBoostTotalPotentialReturn") val totalPotentialReturn: String = "",
    @param:Json(name = "campaignMessage") val campaignMessage: String? = null
) {
    /**
     * True only when the boost is applied and the return string parses above zero: "12.50" gives
     * true, while "", "abc" and "0" all become 0.0 and give false.
     */
    val hasPositiveReturn: Boolean
        get() = isApplied && (totalPotentialReturn.toDoubleOrNull() ?: 0.0) > 0.0
}
