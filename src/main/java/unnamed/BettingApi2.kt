/*
 * Declares the suspending calls that read betting data: events in several filtered shapes,
 * commentary, drilldown nodes and free-text search. Every method returns an ApiResult wrapping a
 * response model. Most of them share EventsApiResponse, so callers unwrap one result type whatever
 * filter set produced it. Filters are all nullable parameters, and the interface holds no state,
 * so the calls need no particular order.
 */
package unnamed

import gr.dorberen.network_service.model.drilldown_nodes.DrilldownNodesApiResponse
import gr.dorberen.network_service.model.events.EventsApiResponse
import gr.dorberen.network_service.model.search.SearchResultApiResponse

/**
 * Default values declared here are the ones callers get when calling through this interface,
 * because Kotlin does not let an override redeclare them. getEventsPage, getRaceEvents,
 * getEventCommentary, getDrillDownNodesForState and searchEvents declare no defaults, so every
 * argument must be passed, even when it is null. In getEvents most filters default to null.
 * prioritisePrimaryMarkets, includeCommentary, includeMarkets, includeProviders and includeTeams
 * default to true, and includeCollections and includeMarketGroupTypes default to false, so a bare
 * getEvents() call still carries those seven flags. getRaceEvents takes sortsIncluded as a single
 * String, not a list.
 */
interface BettingApi2 {

    /** Get the popular bets. */
    suspend fun getNativePopularBets(
        drilldownTagIds: List<String>? = null,
        minPrice: Float? = null,
        maxPrice: Float? = null,
        numOutcomes: Int? = null,
        sortsIncluded: List<String>? = null
    ): ApiResult<EventsApiResponse>

    /** Get a page of events. */
    suspend fun getEventsPage(
        drilldownTagIds: List<String>?,
        limit: Int?,
        orderEventsBy: List<String>?,
        marketLimit: Int?,
        marketGroupCodesIncluded: List<String>?,
        includePrimaryMarketsOnly: Boolean?
    ): ApiResult<EventsApiResponse>


    /** Get a collection of events. */
    suspend fun getEvents(
        active: Boolean? = null,
        birOffered: Boolean? = null,
        boostedMarketsAvailable: Boolean? = null,
        boostedMarketsOnly: Boolean? = null,
        drilldownTagIds: List<String>? = null,
        eventIds: List<String>? = null,
        meetingIds: List<String>? = null,
        limit: Int? = null,
        sortsIncluded: List<String>? = null,
        excludeEventsWithNoMarkets: Boolean? = null,
        excludeExpiredMarketsMarket: Boolean? = null,
        excludeExpiredMarketsEvent: Boolean? = null,
        excludeResultedEvents: Boolean? = null,
        excludeSettledEvents: Boolean? = null,
        hasLiveStream: Boolean? = null,
        includePrimaryMarketsOnly: Boolean? = null,
        liveNow: Boolean? = null,
        started: Boolean? = null,
        marketGroupCodesIncluded: List<String>? = null,
        marketIds: List<String>? = null,
        marketLimit: Int? = null,
        orderEventsBy: List<String>? = null,
        orderMarketsBy: List<String>? = null,
        outcomeIds: List<String>? = null,
        prioritisePrimaryMarkets: Boolean? = true,
        startTimeFrom: String? = null,
        startTimeTo: String? = null,
        startTimeRange: String? = null,
        typeIds: List<String>? = null,
        sortsExcluded: List<String>? = null,
        includeCollections: Boolean? = false,
        includeCommentary: Boolean? = true,
        includeMarkets: Boolean? = true,
        includeMarketGroupTypes: Boolean? = false,
        includeProviders: Boolean? = true,
        includeTeams: Boolean? = true
    ) : ApiResult<EventsApiResponse>

    /** Get race events, optionally with race details. */
    suspend fun getRaceEvents(
        sortsIncluded: String?,
        startTimeRange: String?,
        drillDownTagIds: List<String>?,
        orderEventsBy: List<String>?,
        includeMarkets: Boolean?,
        includeRaceDetails: Boolean?
    ): ApiResult<EventsApiResponse>

    /**
     * Get Virtual event
     * */
    suspend fun getVirtualEventDetails(
        eventIds: List<String>? = null,
        excludeEventsWithNoMarkets: Boolean? = null,
        excludeExpiredMarkets: Boolean? = null,
        includeMarkets: Boolean? = true,
        prioritisePrimaryMarkets: Boolean? = true,
        includeRaceDetails: Boolean? = true,
    ): ApiResult<EventsApiResponse>

    /** get commentary data for specified events */
    suspend fun getEventCommentary(
        eventIds: List<String>?,
        marketIds: List<String>?,
        includeCommentary: Boolean?
    ): ApiResult<EventsApiResponse>


    /** Get the drilldown nodes for an event state. */
    suspend fun getDrillDownNodesForState(
        eventState: String?
    ): ApiResult<DrilldownNodesApiResponse>


    // get all drilldown nodes
    suspend fun getDrillDownNodes(
        drillDownIds: List<String>? = null,
        eventState: String? = null,
    ): ApiResult<DrilldownNodesApiResponse>


    /** Fetch results that match a query. */
    suspend fun searchEvents(
        query: String?,
        limit: Int?
    ): ApiResult<SearchResultApiResponse>


    /**
     * When only eventIds is given, this call excludes settled and resulted events, since both
     * default to true. It keeps events with no markets and expired markets, since both default to
     * false. Unlike getEventCommentary, it takes no market ids and no includeCommentary flag.
     */
    suspend fun getLiveEventCommentary(
        eventIds: List<String>? = null,
        excludeEventsWithNoMarkets: Boolean? = false,
        excludeExpiredMarkets: Boolean? = false,
        excludeSettledEvents: Boolean? = true,
        excludeResultedEvents: Boolean? = true
    ): ApiResult<EventsApiResponse>

}
