package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a barcode associated with a mission.
 */
@JsonClass(generateAdapter = true)
data class RemoteMissionBarcode(
  @Json(name = "game_id") val gameId: String?,
  val amount: String?,
  val settled: String?,
  val type: String?,
  val barcode: String?,
  val date: Long?,
  @Json(name = "draw_date") val drawDate: Long?,
)
