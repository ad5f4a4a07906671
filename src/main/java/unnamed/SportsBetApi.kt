/*
 * Declares suspend calls to a sports-betting backend, each returning an ApiResult that wraps an
 * events, drilldown-node or search response. Every parameter is nullable, and what a null means is
 * left to the implementation. Most calls return EventsApiResponse, so callers parse one response
 * type whichever set of filters they use.
 */
package unnamed

import gr.dorberen.network_service.model.drilldown_nodes.DrilldownNodesApiResponse
import gr.dorberen.network_service.model.events.EventsApiResponse
import gr.dorberen.network_service.model.search.SearchResultApiResponse

interface SportsBetApi {
    /**
     * minPrice and maxPrice are separate nullable Floats, so a caller can set either bound alone;
     * numOutcomes filters by outcome count.
     */
    suspend fun fetchEventsByPrice(
        drilldownTagIds: List<String>?,
        minPrice: Float?,
        maxPrice: Float?,
        numOutcomes: Int?,
        sortsIncluded: List<String>?,
    ): ApiResult<EventsApiResponse>

    /**
     * limit caps events and marketLimit caps markets; includePrimaryMarketsOnly and
     * marketGroupCodesIncluded narrow which markets come back.
     */
    suspend fun fetchEventsByTags(
        drilldownTagIds: List<String>?,
        limit: Int?,
        orderEventsBy: List<String>?,
        marketLimit: Int?,
        marketGroupCodesIncluded: List<String>?,
        includePrimaryMarketsOnly: Boolean?,
    ): ApiResult<EventsApiResponse>

    /**
     * This is the widest event query. Every filter is nullable.
     */
    suspend fun fetchFilteredEvents(
        active: Boolean?,
        birOffered: Boolean?,
        boostedMarketsAvailable: Boolean?,
        boostedMarketsOnly: Boolean?,
        drilldownTagIds: List<String>?,
        eventIds: List<String>?,
        meetingIds: List<String>?,
        limit: Int?,
        sortsIncluded: List<String>?,
        excludeEventsWithNoMarkets: Boolean?,
        excludeExpiredMarketsMarket: Boolean?,
        excludeExpiredMarketsEvent: Boolean?,
        excludeResultedEvents: Boolean?,
        excludeSettledEvents: Boolean?,
        hasLiveStream: Boolean?,
        includePrimaryMarketsOnly: Boolean?,
        liveNow: Boolean?,
        started: Boolean?,
        marketGroupCodesIncluded: List<String>?,
        marketIds: List<String>?,
        marketLimit: Int?,
        orderEventsBy: List<String>?,
        orderMarketsBy: List<String>?,
        outcomeIds: List<String>?,
        prioritisePrimaryMarkets: Boolean?,
        startTimeFrom: String?,
        startTimeTo: String?,
        startTimeRange: String?,
        typeIds: List<String>?,
        sortsExcluded: List<String>?,
        includeCollections: Boolean?,
        includeCommentary: Boolean?,
        includeMarkets: Boolean?,
        includeMarketGroupTypes: Boolean?,
        includeProviders: Boolean?,
        includeTeams: Boolean?,
    ): ApiResult<EventsApiResponse>

    /**
     * Unlike the other calls, sortsIncluded is a single String, not a List, and the tag parameter
     * is spelled drillDownTagIds, so arguments cannot be passed across calls unchanged.
     */
    suspend fun fetchRaceEvents(
        sortsIncluded: String?,
        startTimeRange: String?,
        drillDownTagIds: List<String>?,
        orderEventsBy: List<String>?,
        includeMarkets: Boolean?,
        includeRaceDetails: Boolean?,
    ): ApiResult<EventsApiResponse>

    /**
     * Takes one excludeExpiredMarkets flag, while fetchFilteredEvents splits it into
     * excludeExpiredMarketsMarket and excludeExpiredMarketsEvent.
     */
    suspend fun fetchEventsWithRaceDetails(
        eventIds: List<String>?,
        excludeEventsWithNoMarkets: Boolean?,
        excludeExpiredMarkets: Boolean?,
        includeMarkets: Boolean?,
        prioritisePrimaryMarkets: Boolean?,
        includeRaceDetails: Boolean?,
    ): ApiResult<EventsApiResponse>

    /**
     * The narrowest event query: event IDs, market IDs and a commentary flag, still returned as
     * EventsApiResponse.
     */
    suspend fun fetchEventMarkets(
        eventIds: List<String>?,
        marketIds: List<String>?,
        includeCommentary: Boolean?,
    ): ApiResult<EventsApiResponse>

    /**
     * fetchDrilldownNodes and fetchDrilldownNodesByIds both return DrilldownNodesApiResponse.
     */
    suspend fun fetchDrilldownNodes(
        eventState: String?,
    ): ApiResult<DrilldownNodesApiResponse>

    /**
     * Adds an ID list to the eventState filter that fetchDrilldownNodes takes alone.
     */
    suspend fun fetchDrilldownNodesByIds(
        drillDownIds: List<String>?,
        eventState: String?,
    ): ApiResult<DrilldownNodesApiResponse>

    /**
     * The query text and the result limit may be null.
     */
    suspend fun searchEvents(
        query: String?,
        limit: Int?
    ): ApiResult<SearchResultApiResponse>

    /**
     * Takes settled and resulted exclusion flags side by side, so a caller can drop settled
     * events, resulted events, or both.
     */
    suspend fun fetchSettledEvents(
        eventIds: List<String>?,
        excludeEventsWithNoMarkets: Boolean?,
        excludeExpiredMarkets: Boolean?,
        excludeSettledEvents: Boolean?,
        excludeResultedEvents: Boolean?,
    ): ApiResult<EventsApiResponse>
}
