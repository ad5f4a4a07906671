/*
 * Links a handicap to an outcome by reference and holds its sort reference and its high and low
 * values as strings. Each property defaults to null, so any subset may be passed when constructing
 * it.
 */
package gr.dorberen.network_service.model.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Handicap(
    @Json(name = "outcomeRef")
    val outcomeRef: String? = null,
    @Json(name = "handicapSortRef")
    val handicapSortRef: String? = null,
    @Json(name = "handicapHigh")
    val handicapHigh: String? = null,
    @Json(name = "handicapLow")
    val handicapLow: String? = null
)
