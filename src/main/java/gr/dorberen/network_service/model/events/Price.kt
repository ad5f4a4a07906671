/*
 * Holds one price with a decimal value, a numerator and denominator, display order, handicap
 * strings, a place flag and a price type, all nullable.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Price(
    @Json(name = "decimal") val decimal: Double?,
    @Json(name = "denominator") val denominator: Int?,
    @Json(name = "displayOrder") val displayOrder: Int?,
    @Json(name = "handicapHigh") val handicapHigh: String?,
    @Json(name = "handicapLow") val handicapLow: String?,
    @Json(name = "handicapSortRef") val handicapSortRef: String?,
    @Json(name = "numerator") val numerator: Long?,
    @Json(name = "place") val place: Boolean?,
    @Json(name = "priceType") val priceType: String?
)
