package unnamed

import gr.dorberen.network_service.model.maintenance.MaintenanceApiResponse

/**
 * Suspend function: call it from a coroutine with the maintenance string.
 */
internal interface MaintenanceApi {
    /**
     * Fetches maintenance details
     */
    @uw1
    suspend fun fetchMaintenance(
        @hT5 maintenance: String
    ): ApiResponse<MaintenanceApiResponse>
}
