/*
 * Holds seven optional string fields, each mapped by @Json from a snake_case JSON key, such as
 * sport_event_id to sportEventId; Moshi reads and writes it through MetadataObjectJsonAdapter.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetadataObject(
    @Json(name = "format") val format: String?,
    @Json(name = "sport_event_id") val sportEventId: String?,
    @Json(name = "event_id") val eventId: String?,
    @Json(name = "channel") val channel: String?,
    @Json(name = "competition_id") val competitionId: String?,
    @Json(name = "sport_id") val sportId: String?,
    @Json(name = "season_id") val seasonId: String?,
)
