/*
 * Declares the sportsbook content endpoints as Retrofit suspend GET calls, each relative path
 * resolved against the base URL of the Retrofit instance that builds the service. Retrofit leaves
 * out any query parameter whose argument is null and sends a List as one parameter per element, so
 * ["a","b"] becomes drilldownTagIds=a&drilldownTagIds=b. Every call returns Response, so an HTTP
 * error status comes back without throwing and the caller checks isSuccessful and the body.
 * Parameter names go out exactly as written, case included.
 */
package unnamed

import gr.dorberen.network_service.model.drilldown_nodes.DrilldownNodesApiResponse
import gr.dorberen.network_service.model.events.EventsApiResponse
import gr.dorberen.network_service.model.search.SearchResultApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The sportsbook's content service (events, drill-down nodes, search), as
 * ContentApiNamedDataSourceImpl calls it, on the sportsbook's host (api.sportsbook.example). The
 * code holds no paths for it: the paths below were chosen plain, written from those calls; every
 * argument is a query parameter under its own name (a null one is left out).
 */
interface ContentApiService {
    /**
     * Only the arguments given reach the server: calling with every argument null sends the bare
     * path.
     */
    @GET("v1/events/by-price")
    suspend fun fetchEventsByPrice(
        @Query("drilldownTagIds") drilldownTagIds: List<String>?,
        @Query("minPrice") minPrice: Float?,
        @Query("maxPrice") maxPrice: Float?,
        @Query("numOutcomes") numOutcomes: Int?,
        @Query("sortsIncluded") sortsIncluded: List<String>?,
    ): Response<EventsApiResponse>

    @GET("v1/events/by-tags")
    suspend fun fetchEventsByTags(
        @Query("drilldownTagIds") drilldownTagIds: List<String>?,
        @Query("limit") limit: Int?,
        @Query("orderEventsBy") orderEventsBy: List<String>?,
        @Query("marketLimit") marketLimit: Int?,
        @Query("marketGroupCodesIncluded") marketGroupCodesIncluded: List<String>?,
        @Query("includePrimaryMarketsOnly") includePrimaryMarketsOnly: Boolean?,
    ): Response<EventsApiResponse>

    /**
     * The general event query: all thirty-six filters are optional, so a caller passes null for
     * each one it does not set and only the rest appear in the URL; the start-time strings are
     * sent unchanged, in whatever format the caller built.
     */
    @GET("v1/events")
    suspend fun fetchFilteredEvents(
        @Query("active") active: Boolean?,
        @Query("birOffered") birOffered: Boolean?,
        @Query("boostedMarketsAvailable") boostedMarketsAvailable: Boolean?,
        @Query("boostedMarketsOnly") boostedMarketsOnly: Boolean?,
        @Query("drilldownTagIds") drilldownTagIds: List<String>?,
        @Query("eventIds") eventIds: List<String>?,
        @Query("meetingIds") meetingIds: List<String>?,
        @Query("limit") limit: Int?,
        @Query("sortsIncluded") sortsIncluded: List<String>?,
        @Query("excludeEventsWithNoMarkets") excludeEventsWithNoMarkets: Boolean?,
        @Query("excludeExpiredMarketsMarket") excludeExpiredMarketsMarket: Boolean?,
        @Query("excludeExpiredMarketsEvent") excludeExpiredMarketsEvent: Boolean?,
        @Query("excludeResultedEvents") excludeResultedEvents: Boolean?,
        @Query("excludeSettledEvents") excludeSettledEvents: Boolean?,
        @Query("hasLiveStream") hasLiveStream: Boolean?,
        @Query("includePrimaryMarketsOnly") includePrimaryMarketsOnly: Boolean?,
        @Query("liveNow") liveNow: Boolean?,
        @Query("started") started: Boolean?,
        @Query("marketGroupCodesIncluded") marketGroupCodesIncluded: List<String>?,
        @Query("marketIds") marketIds: List<String>?,
        @Query("marketLimit") marketLimit: Int?,
        @Query("orderEventsBy") orderEventsBy: List<String>?,
        @Query("orderMarketsBy") orderMarketsBy: List<String>?,
        @Query("outcomeIds") outcomeIds: List<String>?,
        @Query("prioritisePrimaryMarkets") prioritisePrimaryMarkets: Boolean?,
        @Query("startTimeFrom") startTimeFrom: String?,
        @Query("startTimeTo") startTimeTo: String?,
        @Query("startTimeRange") startTimeRange: String?,
        @Query("typeIds") typeIds: List<String>?,
        @Query("sortsExcluded") sortsExcluded: List<String>?,
        @Query("includeCollections") includeCollections: Boolean?,
        @Query("includeCommentary") includeCommentary: Boolean?,
        @Query("includeMarkets") includeMarkets: Boolean?,
        @Query("includeMarketGroupTypes") includeMarketGroupTypes: Boolean?,
        @Query("includeProviders") includeProviders: Boolean?,
        @Query("includeTeams") includeTeams: Boolean?,
    ): Response<EventsApiResponse>

    /**
     * drillDownTagIds, spelled with a capital D unlike the event queries above, is the only
     * non-null argument, so it is always sent; it and the other text arguments go as single
     * values, not repeated lists, so several ids arrive as whatever one string the caller built.
     */
    @GET("v1/events/virtual")
    suspend fun fetchVirtualEvents(
        @Query("drillDownTagIds") drillDownTagIds: String,
        @Query("includeMarkets") includeMarkets: Boolean?,
        @Query("includeRaceDetails") includeRaceDetails: Boolean?,
        @Query("sortsIncluded") sortsIncluded: String?,
        @Query("startTimeRange") startTimeRange: String?,
        @Query("orderMarketsBy") orderMarketsBy: String?,
    ): Response<EventsApiResponse>

    @GET("v1/events/virtual/details")
    suspend fun fetchVirtualEventDetails(
        @Query("eventIds") eventIds: List<String>?,
        @Query("excludeEventsWithNoMarkets") excludeEventsWithNoMarkets: Boolean?,
        @Query("excludeExpiredMarketsMarkets") excludeExpiredMarketsMarkets: Boolean?,
        @Query("prioritisePrimaryMarkets") prioritisePrimaryMarkets: Boolean?,
        @Query("includeMarkets") includeMarkets: Boolean?,
        @Query("includeRaceDetails") includeRaceDetails: Boolean?,
    ): Response<EventsApiResponse>

    @GET("v1/events/markets")
    suspend fun fetchEventMarkets(
        @Query("eventIds") eventIds: List<String>?,
        @Query("marketIds") marketIds: List<String>?,
        @Query("includeCommentary") includeCommentary: Boolean?,
    ): Response<EventsApiResponse>

    /**
     * Shares its path with fetchDrilldownNodesByIds, whose call with null ids sends the same
     * request as this one.
     */
    @GET("v1/drilldown-nodes")
    suspend fun fetchDrilldownNodes(@Query("eventState") eventState: String?): Response<DrilldownNodesApiResponse>

    @GET("v1/drilldown-nodes")
    suspend fun fetchDrilldownNodesByIds(
        @Query("drillDownIds") drillDownIds: List<String>?,
        @Query("eventState") eventState: String?,
    ): Response<DrilldownNodesApiResponse>

    /**
     * A null query sends the search path with no query parameter at all.
     */
    @GET("v1/search")
    suspend fun searchEvents(@Query("query") query: String?, @Query("limit") limit: Int?): Response<SearchResultApiResponse>

    /**
     * Parses into the same EventsApiResponse as the other event calls.
     */
    @GET("v1/events/settled")
    suspend fun fetchSettledEvents(
        @Query("eventIds") eventIds: List<String>?,
        @Query("excludeEventsWithNoMarkets") excludeEventsWithNoMarkets: Boolean?,
        @Query("excludeExpiredMarkets") excludeExpiredMarkets: Boolean?,
        @Query("excludeSettledEvents") excludeSettledEvents: Boolean?,
        @Query("excludeResultedEvents") excludeResultedEvents: Boolean?,
    ): Response<EventsApiResponse>
}
