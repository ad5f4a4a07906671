/*
 * Holds limit values parsed from JSON by key, with four kept as strings, maximumAmount as Int, and
 * a Price.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Limit(
  @param:Json(name = "maxPercentageValue") val maxPercentageValue: String?,
  @param:Json(name = "minPercentageValue") val minPercentageValue: String?,
  @param:Json(name = "maximumLegs") val maximumLegs: String?,
  @param:Json(name = "minimumLegs") val minimumLegs: String?,
  @param:Json(name = "maximumAmount") val maximumAmount: Int?,
  @param:Json(name = "minimumLegPrice") val minimumLegPrice: Price?
)
