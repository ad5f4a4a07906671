package unnamed

import gr.dorberen.network_service.model.maintenance.MaintenanceApiResponse

/** The sportsbook's maintenance status, read off the main thread (MaintenanceRepoImpl). */
interface MaintenanceRepository {
    suspend fun getMaintenanceStatus(): ApiResult<MaintenanceApiResponse>
}
