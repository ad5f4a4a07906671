/*
 * Groups an optional SportEventStatus, an optional EventDetails and an optional list of
 * Competitor, read from the sport_event_status, event and competitors keys.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayloadObject(
    @Json(name = "sport_event_status")
    val eventStatus: SportEventStatus?,
    @Json(name = "event")
    val eventDetails: EventDetails?,
    @Json(name = "competitors")
    val competitorList: List<Competitor>?,
)
