package unnamed

import gr.dorberen.store.domain.loyalty.missions.entities.MissionType
import gr.dorberen.store.framework.db.entity.mission.InStoreMissionEntity

/** The in-store missions a player has unlocked (table missions_instore), by day and type. */
interface InStoreMissionDao {
    suspend fun getMissionIdsByType(todayDate: Long, type: MissionType): List<String>

    suspend fun getAllMissionIds(): List<String>

    suspend fun deleteExpired(todayDate: Long)

    suspend fun insertMissions(bets: Array<InStoreMissionEntity>)
}
