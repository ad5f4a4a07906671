/*
 * Holds a race's commentary text and a nullable list of Runner entries under same-named JSON keys.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Race(
    @Json(name = "commentary") val commentary: String?,
    @Json(name = "runners") val runners: List<Runner>?
)
