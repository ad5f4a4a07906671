/*
 * Describes a runner by an optional name and an optional nested RaceDetails object.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Runner(
    @Json(name = "name") val name: String?,
    @Json(name = "raceDetails") val raceDetails: RaceDetails?
)
