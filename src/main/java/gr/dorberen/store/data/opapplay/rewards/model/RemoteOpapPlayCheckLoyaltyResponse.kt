/*
 * Envelope that carries the loyalty check data under responseData.
 */
package gr.dorberen.store.data.opapplay.rewards.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayCheckLoyaltyResponse(
  val responseData: RemoteOpapPlayCheckLoyaltyData?
)
