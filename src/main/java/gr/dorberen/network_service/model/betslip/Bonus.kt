/*
 * Bonus data decoded from JSON: a nested Limit, a type string and a numeric value, each nullable.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Bonus(
    @Json(name = "limit")
    val limit: Limit?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "value")
    val value: Double?
)
