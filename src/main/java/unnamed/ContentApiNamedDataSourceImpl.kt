/*
 * Implements SportsBetApi on top of ContentApiService by forwarding each call's arguments to one
 * service request and turning the reply into an ApiResult through the inherited
 * ResponseMapper.toResult(). The only state is the injected apiService; no method stores anything
 * between calls, so calls need no particular order and may run concurrently as far as this class
 * is concerned. Event, drilldown and search responses each come back typed as the matching
 * network_service model, wrapped in ApiResult. Failures are logged to the global java.util.logging
 * logger and reduced to an empty ApiResult.Failure().
 */
package unnamed

import gr.dorberen.network_service.model.drilldown_nodes.DrilldownNodesApiResponse
import gr.dorberen.network_service.model.events.EventsApiResponse
import gr.dorberen.network_service.model.search.SearchResultApiResponse
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.cancellation.CancellationException

/**
 * Adapts each SportsBetApi call to one ContentApiService request. Every method follows the same
 * shape: the response goes through toResult(), and anything thrown becomes ApiResult.Failure(), so
 * apart from coroutine cancellation callers never see an exception from this class.
 */
class ContentApiNamedDataSourceImpl(
    private val apiService: ContentApiService
) : ResponseMapper(), SportsBetApi {

    /**
     * Passes every filter by name, unchanged, so a null argument reaches the service as null and
     * the service decides what an absent filter means.
     */
    override suspend fun fetchEventsByPrice(
        drilldownTagIds: List<String>?,
        minPrice: Float?,
        maxPrice: Float?,
        numOutcomes: Int?,
        sortsIncluded: List<String>?
    ): ApiResult<EventsApiResponse> {
        // Catching Throwable also catches Errors, not just Exceptions. Any failure other than
        // cancellation, whether in the request or in toResult(), ends in the same ApiResult.Failure().
        return try {
            apiService.fetchEventsByPrice(
                drilldownTagIds = drilldownTagIds,
                minPrice = minPrice,
                maxPrice = maxPrice,
                numOutcomes = numOutcomes,
                sortsIncluded = sortsIncluded
            ).toResult()
        } catch (e: Throwable) {
            // Rethrowing is needed because the catch takes Throwable: without it a cancelled
            // coroutine would be turned into a Failure and keep running as if the request had
            // merely failed, breaking structured cancellation of the caller's scope.
            if (e is CancellationException) throw e
            // Only toString() is logged, which gives the exception class and message but no stack
            // trace, so the log is the sole record of the cause.
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            // Failure() is built with no arguments, so the caller cannot tell a network error from
            // a mapping error or an Error.
            ApiResult.Failure()
        }
    }

    /**
     * Forwards the tag, ordering and market limits by name; nulls pass through untouched.
     */
    override suspend fun fetchEventsByTags(
        drilldownTagIds: List<String>?,
        limit: Int?,
        orderEventsBy: List<String>?,
        marketLimit: Int?,
        marketGroupCodesIncluded: List<String>?,
        includePrimaryMarketsOnly: Boolean?
    ): ApiResult<EventsApiResponse> {
        return try {
            apiService.fetchEventsByTags(
                drilldownTagIds = drilldownTagIds,
                limit = limit,
                orderEventsBy = orderEventsBy,
                marketLimit = marketLimit,
                marketGroupCodesIncluded = marketGroupCodesIncluded,
                includePrimaryMarketsOnly = includePrimaryMarketsOnly
            ).toResult()
        } catch (e: Throwable) {
            // Same cancellation rule as above: letting it through keeps cancellation of the
            // caller's scope working.
            if (e is CancellationException) throw e
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

    /**
     * The widest query: every parameter is optional and forwarded one to one, so callers set only
     * the filters they need.
     */
    override suspend fun fetchFilteredEvents(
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
        includeTeams: Boolean?
    ): ApiResult<EventsApiResponse> {
        return try {
            // Arguments are positional here, so their order must match
            // ContentApiService.fetchFilteredEvents exactly; with so many adjacent Boolean and
            // List<String> parameters, a reorder on either side still compiles but silently swaps
            // filters.
            apiService.fetchFilteredEvents(
                active,
                birOffered,
                boostedMarketsAvailable,
                boostedMarketsOnly,
                drilldownTagIds,
                eventIds,
                meetingIds,
                limit,
                sortsIncluded,
                excludeEventsWithNoMarkets,
                excludeExpiredMarketsMarket,
                excludeExpiredMarketsEvent,
                excludeResultedEvents,
                excludeSettledEvents,
                hasLiveStream,
                includePrimaryMarketsOnly,
                liveNow,
                started,
                marketGroupCodesIncluded,
                marketIds,
                marketLimit,
                orderEventsBy,
                orderMarketsBy,
                outcomeIds,
                prioritisePrimaryMarkets,
                startTimeFrom,
                startTimeTo,
                startTimeRange,
                typeIds,
                sortsExcluded,
                includeCollections,
                includeCommentary,
                includeMarkets,
                includeMarketGroupTypes,
                includeProviders,
                includeTeams
            ).toResult()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

    /**
     * Maps onto fetchVirtualEvents, whose list-valued parameters take a single string.
     */
    override suspend fun fetchRaceEvents(
        sortsIncluded: String?,
        startTimeRange: String?,
        drillDownTagIds: List<String>?,
        orderEventsBy: List<String>?,
        includeMarkets: Boolean?,
        includeRaceDetails: Boolean?
    ): ApiResult<EventsApiResponse> {
        return try {
            // joinToString() uses the default ", " separator, so ["a","b"] is sent as "a, b"; a
            // null tag list becomes an empty string while a null orderEventsBy stays null, so the
            // two absent cases reach the service differently.
            apiService.fetchVirtualEvents(
                drillDownTagIds = drillDownTagIds?.joinToString() ?: "",
                includeMarkets = includeMarkets,
                includeRaceDetails = includeRaceDetails,
                sortsIncluded = sortsIncluded,
                startTimeRange = startTimeRange,
                orderMarketsBy = orderEventsBy?.joinToString()
            ).toResult()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

    /**
     * Maps onto fetchVirtualEventDetails; excludeExpiredMarkets is sent as that request's
     * excludeExpiredMarketsMarkets parameter.
     */
    override suspend fun fetchEventsWithRaceDetails(
        eventIds: List<String>?,
        excludeEventsWithNoMarkets: Boolean?,
        excludeExpiredMarkets: Boolean?,
        includeMarkets: Boolean?,
        prioritisePrimaryMarkets: Boolean?,
        includeRaceDetails: Boolean?
    ): ApiResult<EventsApiResponse> {
        return try {
            apiService.fetchVirtualEventDetails(
                eventIds = eventIds,
                excludeEventsWithNoMarkets = excludeEventsWithNoMarkets,
                excludeExpiredMarketsMarkets = excludeExpiredMarkets,
                prioritisePrimaryMarkets = prioritisePrimaryMarkets,
                includeMarkets = includeMarkets,
                includeRaceDetails = includeRaceDetails
            ).toResult()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

    /**
     * Three positional arguments whose order must match the service signature; eventIds and
     * marketIds share a type, so swapping them would still compile.
     */
    override suspend fun fetchEventMarkets(
        eventIds: List<String>?,
        marketIds: List<String>?,
        includeCommentary: Boolean?
    ): ApiResult<EventsApiResponse> {
        return try {
            apiService.fetchEventMarkets(eventIds, marketIds, includeCommentary).toResult()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

    /**
     * Fetches the whole drilldown tree, optionally narrowed by eventState, which is forwarded as
     * given, including null.
     */
    override suspend fun fetchDrilldownNodes(eventState: String?): ApiResult<DrilldownNodesApiResponse> {
        return try {
            apiService.fetchDrilldownNodes(eventState).toResult()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

    /**
     * Like fetchDrilldownNodes but restricted to the given ids; the list is passed as a list, not
     * joined into a string.
     */
    override suspend fun fetchDrilldownNodesByIds(
        drillDownIds: List<String>?,
        eventState: String?
    ): ApiResult<DrilldownNodesApiResponse> {
        return try {
            apiService.fetchDrilldownNodesByIds(drillDownIds, eventState).toResult()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

    /**
     * The query is forwarded even when null or blank; any validation is left to the service.
     */
    override suspend fun searchEvents(query: String?, limit: Int?): ApiResult<SearchResultApiResponse> {
        return try {
            apiService.searchEvents(query, limit).toResult()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

    /**
     * Four Boolean flags sit next to each other in this positional call, so their order must stay
     * aligned with ContentApiService.fetchSettledEvents or exclusions will be applied to the wrong
     * field.
     */
    override suspend fun fetchSettledEvents(
        eventIds: List<String>?,
        excludeEventsWithNoMarkets: Boolean?,
        excludeExpiredMarkets: Boolean?,
        excludeSettledEvents: Boolean?,
        excludeResultedEvents: Boolean?
    ): ApiResult<EventsApiResponse> {
        return try {
            apiService.fetchSettledEvents(
                eventIds,
                excludeEventsWithNoMarkets,
                excludeExpiredMarkets,
                excludeSettledEvents,
                excludeResultedEvents
            ).toResult()
        } catch (e: Throwable) {
            // Cancellation is rethrown here as in every other method, and everything else is
            // logged and collapsed into Failure().
            if (e is CancellationException) throw e
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }
}
