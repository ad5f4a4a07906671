package unnamed

import gr.dorberen.store.domain.loyalty.missions.entities.MissionType

/** The ids of the in-store missions of [type] stored for the day [date]. */
class TodayInStoreMissionByTypeUseCase(private val repository: LoyaltyRepositoryImpl) {
    suspend operator fun invoke(date: Long, type: MissionType): List<String> =
        repository.getMissionCodes(date, type)
}
