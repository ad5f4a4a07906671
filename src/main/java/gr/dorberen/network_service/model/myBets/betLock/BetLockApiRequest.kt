/*
 * Request body with a nullable leg number and a reprocess flag that is null unless given.
 */
package gr.dorberen.network_service.model.myBets.betLock

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BetLockApiRequest(
  @Json(name = "legNo") val legNo: Int?,
  @Json(name = "reprocess") val reprocess: Boolean? = null)
