/*
 * Lock details: bet id, status and delay, all nullable and each defaulting to null when not
 * passed.
 */
package gr.dorberen.network_service.model.myBets.betLock

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BetLockData(
  @Json(name = "betId") val betId: String? = null,
  @Json(name = "status") val status: String? = null,
  @Json(name = "delay") val delay: Int? = null
)
