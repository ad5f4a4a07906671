/*
 * Wraps an optional list of draws under the JSON key draws.
 */
package gr.dorberen.store.data.loyalty.draw.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyDrawsResponse(
  val draws: List<RemoteLoyaltyDraw>?
)
