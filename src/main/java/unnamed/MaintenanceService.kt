/*
 * Declares one suspending call that returns maintenance status inside an ApiResult.
 */
package unnamed

import gr.dorberen.network_service.model.maintenance.MaintenanceApiResponse

interface MaintenanceService {
    suspend fun getMaintenanceStatus(
    ): ApiResult<MaintenanceApiResponse>
}
