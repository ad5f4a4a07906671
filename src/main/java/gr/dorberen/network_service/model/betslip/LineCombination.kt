/*
 * Pairs a price with a list of outcome entries; the outcomes list and each entry may be null.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LineCombination(
  @param:Json(name = "price") val price: Double?,
  @param:Json(name = "outcomes") val outcomes: List<LineCombinationOutcome?>?
)
