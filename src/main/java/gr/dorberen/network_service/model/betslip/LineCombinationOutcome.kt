/*
 * Holds an outcome's id and position as nullable strings read from JSON.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LineCombinationOutcome(
  @param:Json(name = "id") val id: String?,
  @param:Json(name = "position") val position: String?
)
