/*
 * Unlocks a mission through the repository and refreshes it only when the result is SUCCESS or
 * BUDGET_REACHED; any other code is returned without a refresh, and thrown exceptions are logged
 * and turned into null.
 */
package unnamed

import gr.dorberen.store.domain.loyalty.missions.entities.MissionResultCode
import timber.log.Timber

class UnlockMissionUseCase(
    private val repository: LoyaltyRepository,
    private val refreshMissionUseCase: RefreshMissionUseCase,
    private val valnevikProvider: StoreStateHolder
) {
    suspend operator fun invoke(
        id: String,
        isTrigger: Boolean
    ): MissionResultCode? {
        try {
            // A pending region is sent only for trigger unlocks; otherwise null is passed.
            val region = if (isTrigger) valnevikProvider.pendingStoreRegion else null
            val result = repository.unlockMission(id, region)
            if (result != MissionResultCode.SUCCESS && result != MissionResultCode.BUDGET_REACHED) {
                return result
            }
            refreshMissionUseCase(result, id)
            return result
        } catch (e: Exception) {
            Timber.tag(UnlockMissionUseCase::class.simpleName.toString()).e(e)
            return null
        }
    }
}
