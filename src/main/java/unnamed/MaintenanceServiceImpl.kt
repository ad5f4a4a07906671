/*
 * Fetches the maintenance status from maintenanceUrl and folds every outcome into an ApiResult.
 */
package unnamed

import gr.dorberen.network_service.model.maintenance.MaintenanceApiResponse
import kotlin.coroutines.cancellation.CancellationException

/** The sportsbook's maintenance status, read from its maintenance service at [maintenanceUrl]. */
class MaintenanceServiceImpl(
    private val maintenanceService: MaintenanceApi,
    private val maintenanceUrl: String,
) : MaintenanceService {
    /**
     * Success requires both an HTTP success and a non-null body. CancellationException is rethrown
     * so coroutine cancellation still propagates. Any other throwable becomes Failure.
     */
    override suspend fun getMaintenanceStatus(): ApiResult<MaintenanceApiResponse> = try {
        val response = maintenanceService.fetchMaintenance(maintenanceUrl)
        val body = response.body()
        if (response.isSuccessful && body != null) ApiResult.Success(body) else ApiResult.Failure()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ApiResult.Failure()
    }
}
