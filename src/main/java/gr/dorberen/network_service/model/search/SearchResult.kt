/*
 * Groups search hits into competition-level matches and event-level matches for events and
 * outcomes; each list is null when absent.
 */
package gr.dorberen.network_service.model.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResult(
    @Json(name = "competitions")
    val competitions: List<SearchResultUpperHierarchy>?,
    @Json(name = "events")
    val events: List<SearchResultEventLevel>?,
    @Json(name = "outcomes")
    val outcomes: List<SearchResultEventLevel>?,
)
