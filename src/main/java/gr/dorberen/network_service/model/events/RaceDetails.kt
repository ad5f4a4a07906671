/*
 * Holds a race's single optional number, read from the JSON "number" key.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RaceDetails(
    @Json(name = "number") val number: Int?,
)
