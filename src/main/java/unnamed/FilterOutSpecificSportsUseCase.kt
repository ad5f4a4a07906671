package unnamed

import gr.dorberen.network_service.model.drilldown_nodes.DrilldownNode
import gr.dorberen.network_service.model.drilldown_nodes.DrilldownNodesApiResponse

/**
 * Leaves out of the drill-down tree the sports that the assets configuration excludes
 * (sportsDrillDownTagIdsToExclude), and those without events of the kind [FilterType] asks for: live
 * ones for LIVE, upcoming ones for PREGAME (and its outrights).
 */
class FilterOutSpecificSportsUseCase(private val assetsState: AssetsState) {
    fun filter(response: DrilldownNodesApiResponse, filterType: FilterType = FilterType.ANY): DrilldownNodesApiResponse {
        val data = response.data ?: return response
        val excluded = assetsState.fallbackAssetPaths
        return response.copy(
            data = data.copy(
                drilldownNodes = data.drilldownNodes?.map { root ->
                    root.copy(drilldownNodes = root.drilldownNodes?.filter { it.refRecordId !in excluded && it.offers(filterType) })
                }
            )
        )
    }

    private fun DrilldownNode.offers(filterType: FilterType): Boolean {
        val counts = eventCounts ?: return true
        return when (filterType) {
            FilterType.ANY -> true
            FilterType.LIVE -> counts.any { it.live > 0 }
            FilterType.PREGAME, FilterType.PREGAME_WITH_OUTRIGHTS -> counts.any { it.future > 0 || it.oneWeek > 0 || it.twoDays > 0 || it.oneDay > 0 }
        }
    }
}
