/*
 * Holds two optional string settings, winPlaceOverride and priceChangeBehaviour, each under a JSON
 * key of the same name.
 */
package gr.dorberen.network_service.model.betslip.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Options(
    @Json(name = "winPlaceOverride") val winPlaceOverride: String?,
    @Json(name = "priceChangeBehaviour") val priceChangeBehaviour: String?
)
