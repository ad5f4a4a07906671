/*
 * Holds a nullable map of RemoteOpapPlayValueData entries keyed by string.
 */
package gr.dorberen.store.data.opapplay.rewards.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayCheckLoyaltyData(
  val availableComponents: Map<String, RemoteOpapPlayValueData>?
)
