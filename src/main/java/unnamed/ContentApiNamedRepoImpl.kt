/*
 * Each override forwards its arguments unchanged and in the same order to one data-source fetch,
 * run inside withContext on the io dispatcher, so callers may use these suspend functions from any
 * dispatcher. Three methods check their filters first and return ApiResult.Failure() without a
 * request when the query has no narrowing filter or no target. Apart from the two injected
 * collaborators the class keeps no state, so calls need no particular order.
 */
package unnamed

import gr.dorberen.network_service.model.drilldown_nodes.DrilldownNodesApiResponse
import gr.dorberen.network_service.model.events.EventsApiResponse
import gr.dorberen.network_service.model.search.SearchResultApiResponse
import kotlinx.coroutines.withContext

/**
 * The data source does the fetching, and dispatchers only supplies the io context that every
 * request is switched to.
 */
internal class ContentApiNamedRepoImpl(
    private val dataSource: SportsBetApi,
    private val dispatchers: CoroutineDispatchers,
) : BettingApi2 {

    /**
     * The price bounds and boost limit are passed through without any check, so every call reaches
     * fetchEventsByPrice.
     */
    override suspend fun getNativePopularBets(
        sportIds: List<String>?,
        priceGte: Float?,
        priceLte: Float?,
        boostLimit: Int?,
        containerIds: List<String>?,
    ): ApiResult<EventsApiResponse> {
        // The data source's result is returned as it is, after the switch to io.
        return withContext(dispatchers.io) {
            dataSource.fetchEventsByPrice(sportIds, priceGte, priceLte, boostLimit, containerIds)
        }
    }

    override suspend fun getEventsPage(
        sportIds: List<String>?,
        orderDirection: Int?,
        containerIds: List<String>?,
        orderBy: Int?,
        eventIds: List<String>?,
        cartMatchIds: Boolean?,
    ): ApiResult<EventsApiResponse> {
        // An explicitly empty sport list without an order direction yields no request
        if (!(sportIds != null && sportIds.isEmpty() && (orderDirection == null || orderDirection == 0))) {
            return withContext(dispatchers.io) {
                dataSource.fetchEventsByTags(
                    sportIds,
                    orderDirection,
                    containerIds,
                    orderBy,
                    eventIds,
                    cartMatchIds
                )
            }
        } else {
            // The Failure is built with no arguments and returned without a dispatcher switch or a
            // data-source call.
            return ApiResult.Failure()
        }
    }

    override suspend fun getEvents(
        isLive: Boolean?,
        isMain: Boolean?,
        isPrematch: Boolean?,
        isEventsList: Boolean?,
        sportIds: List<String>?,
        regionIds: List<String>?,
        containerIds: List<String>?,
        boostLimit: Int?,
        visibilityTypes: List<String>?,
        isActive: Boolean?,
        isSuspended: Boolean?,
        hasWinningOutcome: Boolean?,
        boostGroupPosition: Boolean?,
        includeBoosted: Boolean?,
        isTrending: Boolean?,
        hasScore: Boolean?,
        isFeatured: Boolean?,
        skipTournamentFilter: Boolean?,
        marketTypes: List<String>?,
        cartMatchIds: List<String>?,
        marketsLimit: Int?,
        publicIds: List<String>?,
        excludeVariationKeys: List<String>?,
        layoutTypes: List<String>?,
        skipOutrights: Boolean?,
        matchDateMin: String?,
        matchDateMax: String?,
        containerNames: String?,
        boostScopes: List<String>?,
        outrightCategoryNames: List<String>?,
        isContainerEmpty: Boolean?,
        includeNonBoosted: Boolean?,
        isMatchClosed: Boolean?,
        isMatchSettled: Boolean?,
        isMatchCancelled: Boolean?,
        includePreTournament: Boolean?,
    ): ApiResult<EventsApiResponse> {
        // Nothing to request when no region, sport, boost scope or boost limit narrows the query
        if (((regionIds == null || regionIds.isEmpty()) && sportIds != null && sportIds.isEmpty()) && (boostScopes == null || boostScopes.isEmpty()) && (boostLimit == null || boostLimit == 0)) {
            // All four conditions must hold together, and sportIds must be a non-null empty list,
            // since a null sportIds always sends the request. For example, sportIds = [],
            // regionIds = null, boostScopes = [] and boostLimit = 0 give Failure, but boostLimit =
            // 5 or a single region id sends the query.
            return ApiResult.Failure()
        } else {
            return withContext(dispatchers.io) {
                // All 36 filters are passed by position, so their order must match the parameter
                // order of fetchFilteredEvents, and a swap between two parameters of the same type
                // would still compile.
                dataSource.fetchFilteredEvents(
                    isLive,
                    isMain,
                    isPrematch,
                    isEventsList,
                    sportIds,
                    regionIds,
                    containerIds,
                    boostLimit,
                    visibilityTypes,
                    isActive,
                    isSuspended,
                    hasWinningOutcome,
                    boostGroupPosition,
                    includeBoosted,
                    isTrending,
                    hasScore,
                    isFeatured,
                    skipTournamentFilter,
                    marketTypes,
                    cartMatchIds,
                    marketsLimit,
                    publicIds,
                    excludeVariationKeys,
                    layoutTypes,
                    skipOutrights,
                    matchDateMin,
                    matchDateMax,
                    containerNames,
                    boostScopes,
                    outrightCategoryNames,
                    isContainerEmpty,
                    includeNonBoosted,
                    isMatchClosed,
                    isMatchSettled,
                    isMatchCancelled,
                    includePreTournament
                )
            }
        }
    }

    /**
     * Here sportIds and regionIds are single nullable strings, not lists, and they are forwarded
     * with no emptiness check.
     */
    override suspend fun getRaceEvents(
        sportIds: String?,
        regionIds: String?,
        containerIds: List<String>?,
        marketTypes: List<String>?,
        hasOdds: Boolean?,
        hasScore: Boolean?,
    ): ApiResult<EventsApiResponse> {
        return withContext(dispatchers.io) {
            dataSource.fetchRaceEvents(
                sportIds,
                regionIds,
                containerIds,
                marketTypes,
                hasOdds,
                hasScore
            )
        }
    }

    override suspend fun getVirtualEventDetails(
        eventIds: List<String>?,
        includeChampionships: Boolean?,
        hasScore: Boolean?,
        includeCompetitorIds: Boolean?,
        includeMarketCount: Boolean?,
        includeResult: Boolean?,
    ): ApiResult<EventsApiResponse> {
        return withContext(dispatchers.io) {
            dataSource.fetchEventsWithRaceDetails(
                eventIds,
                includeChampionships,
                hasScore,
                includeCompetitorIds,
                includeMarketCount,
                includeResult
            )
        }
    }

    /**
     * There is no pre-check here, so null or empty id lists still produce a fetchEventMarkets
     * request.
     */
    override suspend fun getEventCommentary(
        eventIds: List<String>?,
        marketIds: List<String>?,
        boolParam: Boolean?,
    ): ApiResult<EventsApiResponse> {
        return withContext(dispatchers.io) {
            dataSource.fetchEventMarkets(eventIds, marketIds, boolParam)
        }
    }

    /**
     * Only the endingBefore value is sent, while getDrillDownNodes below also passes a node id
     * list, through a separate fetch.
     */
    override suspend fun getDrillDownNodesForState(endingBefore: String?): ApiResult<DrilldownNodesApiResponse> {
        return withContext(dispatchers.io) {
            dataSource.fetchDrilldownNodes(endingBefore)
        }
    }

    override suspend fun getDrillDownNodes(
        nodeIds: List<String>?,
        endingBefore: String?,
    ): ApiResult<DrilldownNodesApiResponse> {
        return withContext(dispatchers.io) {
            dataSource.fetchDrilldownNodesByIds(nodeIds, endingBefore)
        }
    }

    /**
     * The query and page size are not checked, so a null query is still sent.
     */
    override suspend fun searchEvents(
        query: String?,
        pageSize: Int?,
    ): ApiResult<SearchResultApiResponse> {
        return withContext(dispatchers.io) {
            dataSource.searchEvents(query, pageSize)
        }
    }

    override suspend fun getLiveEventCommentary(
        eventIds: List<String>?,
        belAssociationWaitTime: Boolean?,
        height: Boolean?,
        boolParam: Boolean?,
        boolParam2: Boolean?,
    ): ApiResult<EventsApiResponse> {
        // A null or empty id list returns Failure before any dispatcher switch, and past this
        // check eventIds is smart-cast to non-null for fetchSettledEvents.
        if (eventIds == null || eventIds.isEmpty()) {
            return ApiResult.Failure()
        } else {
            return withContext(dispatchers.io) {
                dataSource.fetchSettledEvents(
                    eventIds,
                    belAssociationWaitTime,
                    height,
                    boolParam,
                    boolParam2
                )
            }
        }
    }
}
