/*
 * Asks the loyalty repository to refresh a mission for a mission type and bulletin. Any Exception
 * is logged under the class name and swallowed, so callers never receive it.
 */
package unnamed

import gr.dorberen.store.domain.loyalty.missions.entities.MissionResultCode
import timber.log.Timber

class RefreshMissionUseCase(
    private val repository: LoyaltyRepository,
) {
    suspend operator fun invoke(
        missionType: MissionResultCode,
        bulletinId: String,
    ) {
        try {
            repository.refresh(
                missionType = missionType,
                bulletinId = bulletinId
            )
        } catch (e: Exception) {
            Timber.tag(tag = RefreshMissionUseCase::class.simpleName.toString()).e(e)
        }
    }
}
