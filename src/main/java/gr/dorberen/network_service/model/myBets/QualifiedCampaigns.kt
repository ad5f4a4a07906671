/*
 * Holds a campaign's id, name and promotional message, each a nullable string read from the
 * same-named key.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QualifiedCampaigns(
  @Json(name = "id") val id: String?,
  @Json(name = "name") val name: String?,
  @Json(name = "promotionalMessage") val promotionalMessage: String?
)
