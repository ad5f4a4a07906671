/*
 * Serves the drill-down screens by loading node trees from the betting repository and turning them
 * into sport node groups, the A-Z menu, breadcrumbs, tournament ids, most-popular page data and
 * sport chips. Each method first picks a repository call, either by event state alone or by a list
 * of parent node ids with the state OPEN_EVENT. It then runs the sport filter and hands the
 * filtered response to a single mapper method. The class keeps no mutable state, so the methods
 * are independent and may be called in any order.
 */
package unnamed

import gr.dorberen.network_service.model.drilldown_nodes.DrilldownNodesApiResponse

/**
 * Each call fetches nodes, filters out specific sports, then maps them; any repository error
 * becomes a bare ApiResult.Failure with no detail carried over.
 */
class DrillDownUseCaseNamedImpl(
    private val repo: BettingApi2,
    private val mapper: DrillDownNodesMapper,
    private val filterOutSpecificSportsUseCase: FilterOutSpecificSportsUseCase
) : DrillDownUseCaseNamed {

    /**
     * Live nodes are requested by the enum constant's name and always filtered with
     * FilterType.LIVE.
     */
    override suspend fun getLiveSportNodes(eventState: EventState): ApiResult<SportNodes> =
        when (val result = repo.getDrillDownNodesForState(eventState.name)) {
            is ApiResult.Success -> {
                val response: DrilldownNodesApiResponse =
                    filterOutSpecificSportsUseCase.filter(result.data, FilterType.LIVE)
                // Uses the same mapper call as getAllSports; the two differ only in how the state
                // is given and in the LIVE filter.
                ApiResult.Success(mapper.buildNodeGroup(response))
            }
            is ApiResult.Failure -> ApiResult.Failure()
        }

    override suspend fun getAllSports(eventState: String): ApiResult<SportNodes> =
        when (val result = repo.getDrillDownNodesForState(eventState)) {
            is ApiResult.Success -> {
                // No FilterType is passed here, unlike getLiveSportNodes.
                val response: DrilldownNodesApiResponse = filterOutSpecificSportsUseCase.filter(result.data)
                ApiResult.Success(mapper.buildNodeGroup(response))
            }
            is ApiResult.Failure -> ApiResult.Failure()
        }

    /**
     * The state is fixed to OPEN_EVENT, and the response is mapped into menu sections instead of a
     * node group.
     */
    override suspend fun getAzMenuList(): ApiResult<AzMenu> =
        when (val result = repo.getDrillDownNodesForState("OPEN_EVENT")) {
            is ApiResult.Success -> {
                val response: DrilldownNodesApiResponse = filterOutSpecificSportsUseCase.filter(result.data)
                ApiResult.Success(mapper.buildDrilldownSections(response))
            }
            is ApiResult.Failure -> ApiResult.Failure()
        }

    override suspend fun getDrillDownListBreadCrumb(
        nodeId: String,
        parentNodeId: String,
        breadCrumbType: BreadCrumbType,
        sportsTitle: String,
        filterType: FilterType
    ): ApiResult<CompetitionPageData> {
        // An empty parent id is requested as node "2"
        val parentIds = listOf(if (parentNodeId.isEmpty()) "2" else parentNodeId)
        // Only the parent's children are fetched; nodeId is never sent in the request and goes
        // only to the mapper, along with the breadcrumb type and title.
        return when (val result = repo.getDrillDownNodes(parentIds, "OPEN_EVENT")) {
            is ApiResult.Success -> {
                val response: DrilldownNodesApiResponse =
                    filterOutSpecificSportsUseCase.filter(result.data, filterType)
                ApiResult.Success(mapper.buildBreadCrumb(response, breadCrumbType, nodeId, sportsTitle))
            }
            is ApiResult.Failure -> ApiResult.Failure()
        }
    }

    /**
     * Requests the nodes under nodeId and flattens them to a list of their ids.
     */
    override suspend fun getSportTournamentIds(nodeId: String): ApiResult<List<String>> =
        when (val result = repo.getDrillDownNodes(listOf(nodeId), "OPEN_EVENT")) {
            is ApiResult.Success -> {
                val response: DrilldownNodesApiResponse = filterOutSpecificSportsUseCase.filter(result.data)
                ApiResult.Success(mapper.collectNodeIds(response))
            }
            is ApiResult.Failure -> ApiResult.Failure()
        }

    /**
     * parentNodeId is sent as given; an empty value is not replaced with "2" as it is in the
     * breadcrumb lookup.
     */
    override suspend fun getCompetitionPageData(
        parentNodeId: String,
        mostPopularTitle: String
    ): ApiResult<CompetitionPageData> =
        when (val result = repo.getDrillDownNodes(listOf(parentNodeId), "OPEN_EVENT")) {
            is ApiResult.Success -> {
                val response: DrilldownNodesApiResponse = filterOutSpecificSportsUseCase.filter(result.data)
                ApiResult.Success(mapper.buildMostPopular(response, mostPopularTitle))
            }
            is ApiResult.Failure -> ApiResult.Failure()
        }

    /**
     * Chips are built from all open-event nodes, with the caller's filter applied.
     */
    override suspend fun getDrillDownAllSportsChips(filterType: FilterType): ApiResult<List<ChipModel>> =
        when (val result = repo.getDrillDownNodesForState("OPEN_EVENT")) {
            is ApiResult.Success -> {
                val response: DrilldownNodesApiResponse =
                    filterOutSpecificSportsUseCase.filter(result.data, filterType)
                ApiResult.Success(mapper.buildNodeList(response))
            }
            is ApiResult.Failure -> ApiResult.Failure()
        }
}
