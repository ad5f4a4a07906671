/*
 * Holds one event decoded from JSON through a Moshi-generated adapter, with every field nullable
 * so absent or null keys never fail decoding. Nested model types carry markets, teams,
 * collections, commentary and race data, and the JSON key "class" lands in eventClass. Beyond the
 * raw fields, the class derives a display title by joining its class and type names.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Event(
    @Json(name = "id") val id: String?,
    @Json(name = "competitionDrilldownTagId") val competitionDrilldownTagId: String?,
    @Json(name = "regionDrilldownTagId") val regionDrilldownTagId: String?,
    @Json(name = "sportDrilldownTagId") val sportDrilldownTagId: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "active") val active: Boolean?,
    @Json(name = "blurb") val blurb: String?,
    @Json(name = "sportId") val sportId: String?,
    @Json(name = "category") val category: EventCategory?,
    @Json(name = "class") val eventClass: EventClass?,
    @Json(name = "type") val type: EventType?,
    @Json(name = "startTime") val startTime: String?,
    @Json(name = "started") val started: Boolean?,
    @Json(name = "liveNow") val liveNow: Boolean?,
    @Json(name = "status") val status: String?,
    @Json(name = "displayed") val displayed: Boolean?,
    @Json(name = "markets") val markets: List<Market>?,
    @Json(name = "marketCounts") val marketCounts: MarketCounts?,
    @Json(name = "teams") val teams: List<Team>?,
    @Json(name = "mediaProviders") val mediaProviders: List<MediaProvider>?,
    @Json(name = "neutralVenue") val neutralVenue: Boolean?,
    @Json(name = "marketCount") val marketCount: Int?,
    @Json(name = "rcpAvailable") val rcpAvailable: Boolean?,
    @Json(name = "commentary") val commentary: Commentary?,
    @Json(name = "collections") val collections: List<EventApiCollection>?,
    @Json(name = "sortCode") val sortCode: String?,
    @Json(name = "externalIds") val externalIds: List<ExternalId>?,
    @Json(name = "displayOrder") val displayOrder: Int?,
    @Json(name = "retailCode") val retailCode: String?,
    @Json(name = "meeting") val meeting: RemoteMeeting?,
    @Json(name = "hasBoostedMarket") val hasBoostedMarket: Boolean?,
    @Json(name = "race") val race: Race?,
    @Json(name = "liveRcpBettingAvailable") val liveRcpBettingAvailable: Boolean?
){
    // Computed once at construction: class "Football" with type "Premier League" gives "Football -
    // Premier League", while a null or empty class name yields the type name as is, which may
    // itself be null or empty.
    val title = if (eventClass?.name.isNullOrEmpty()) {
        type?.name
    } else if (type?.name.isNullOrEmpty()) {
        eventClass?.name
    } else {
        // Both names are non-empty here, so the joined string never contains a literal "null".
        eventClass?.name + " - " + type?.name
    }
}
