package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Whether the sportsbook is under maintenance, asked of its maintenance service each time it is observed. */
class DataSync(private val maintenanceRepository: MaintenanceRepository) {
    fun observeMaintenance(): Flow<Boolean> = flow {
        val status = maintenanceRepository.getMaintenanceStatus()
        emit(status is ApiResult.Success && status.value.isUnderMaintenance == true)
    }
}
