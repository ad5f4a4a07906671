/*
 * Response body holding an optional code and the quick-play list read from the JSON key
 * quickplays.
 */
package gr.dorberen.store.data.eurojackpot.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteEurojackpotQuickPlaysResponse(
  val code: Int?,
  @Json(name = "quickplays") val quickPlays: List<RemoteEurojackpotQuickPLay>?
)
