package unnamed

import gr.dorberen.network_service.model.events.EventsApiResponse

/**
 * Leaves out of an events answer the events of the sports that the assets configuration excludes
 * (sportsDrillDownTagIdsToExclude), as FilterOutSpecificSportsUseCase does for the drill-down tree.
 */
class EventFilterUseCase(private val assetsConfigurationManager: AssetsState) {
    fun filter(response: EventsApiResponse): EventsApiResponse {
        val data = response.data ?: return response
        val excluded = assetsConfigurationManager.fallbackAssetPaths
        return response.copy(data = data.copy(events = data.events?.filter { it.sportDrilldownTagId !in excluded }))
    }
}
