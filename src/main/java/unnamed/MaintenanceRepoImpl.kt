/*
 * Fetches the maintenance status from the service, switching the call onto the IO dispatcher so it
 * does not run on the caller's dispatcher.
 */
package unnamed

import gr.dorberen.network_service.model.maintenance.MaintenanceApiResponse
import kotlinx.coroutines.withContext

class MaintenanceRepoImpl(
    private val dataSource: MaintenanceService,
    private val dispatchers: CoroutineDispatchers,
) : MaintenanceRepository {

    override suspend fun getMaintenanceStatus() =
        withContext(dispatchers.io()) {
            dataSource.getMaintenanceStatus()
        }
}
