/*
 * Holds one bet slip price decoded from JSON. It has nine nullable fields, each keyed by the same
 * JSON name: american and decimal strings, a numerator and denominator, handicap values and
 * reference strings.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so any key may be missing from the JSON.
 */
@JsonClass(generateAdapter = true)
data class BetSlipPrice(
    @Json(name = "american")
    val american: String? = null,
    @Json(name = "decimal")
    val decimal: String? = null,
    @Json(name = "denominator")
    val denominator: Int? = null,
    @Json(name = "handicapSortRef")
    val handicapSortRef: String? = null,
    @Json(name = "handicapHigh")
    val handicapHigh: String? = null,
    @Json(name = "handicapLow")
    val handicapLow: String? = null,
    @Json(name = "numerator")
    val numerator: Long? = null,
    @Json(name = "priceTypeRef")
    val priceTypeRef: String? = null,
    @Json(name = "winPlaceRef")
    val winPlaceRef: String? = null
)
