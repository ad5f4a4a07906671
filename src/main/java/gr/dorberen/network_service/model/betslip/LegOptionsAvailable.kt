/*
 * Lists which options a leg allows: a multiples flag plus win/place, override and bonus option
 * strings. inMultiples and winPlaceOptions have no default, while the other two default to null.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegOptionsAvailable(
        @Json(name = "inMultiples") val inMultiples: Boolean?,
        @Json(name = "winPlaceOptions") val winPlaceOptions: List<String>?,
        @Json(name = "winPlaceOverrideOptions") val winPlaceOverrideOptions: List<String>? = null,
        @Json(name = "bonusOptions") val bonusOptions: List<String>? = null
)
