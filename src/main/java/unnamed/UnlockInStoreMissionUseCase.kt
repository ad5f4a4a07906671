package unnamed

import gr.dorberen.store.domain.loyalty.missions.entities.MissionResultCode

/**
 * Unlocks a mission at the store the user is in. A mission the backend unlocked (or whose budget
 * is reached) is stored on the device, so it is not unlocked again.
 */
class UnlockInStoreMissionUseCase(private val repository: LoyaltyRepositoryImpl) {
    suspend operator fun invoke(storeNumber: String, mission: Mission) {
        val code = repository.unlockInStoreMission(storeNumber, mission)
        if (code == MissionResultCode.SUCCESS || code == MissionResultCode.BUDGET_REACHED) {
            repository.saveMission(mission)
        }
    }
}
