/*
 * Gives each query of the drill-down tree as a suspending call whose result is wrapped in
 * ApiResult, so every caller checks each result's case on its own.
 */
package unnamed

/** The sportsbook's drill-down tree (sports, regions, tournaments) as its screens read it (DrillDownUseCaseNamedImpl). */
interface DrillDownUseCaseNamed {
    /**
     * Live nodes are asked for by an EventState, while getAllSports below takes its state as a
     * String.
     */
    suspend fun getLiveSportNodes(eventState: EventState): ApiResult<SportNodes>

    suspend fun getAllSports(eventState: String): ApiResult<SportNodes>

    suspend fun getAzMenuList(): ApiResult<AzMenu>

    /**
     * A breadcrumb needs the node's id, its parent's id, a title and the filter to build its
     * CompetitionPageData.
     */
    suspend fun getDrillDownListBreadCrumb(
        nodeId: String,
        parentNodeId: String,
        breadCrumbType: BreadCrumbType,
        sportsTitle: String,
        filterType: FilterType
    ): ApiResult<CompetitionPageData>

    suspend fun getSportTournamentIds(nodeId: String): ApiResult<List<String>>

    suspend fun getCompetitionPageData(parentNodeId: String, mostPopularTitle: String): ApiResult<CompetitionPageData>

    suspend fun getDrillDownAllSportsChips(filterType: FilterType): ApiResult<List<ChipModel>>
}
