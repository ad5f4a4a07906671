/*
 * Holds an outcome's home and away scores, each null when the JSON omits it.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OutcomeScore(
    @Json(name = "home")
    val home: Int?,
    @Json(name = "away")
    val away: Int?,
)
