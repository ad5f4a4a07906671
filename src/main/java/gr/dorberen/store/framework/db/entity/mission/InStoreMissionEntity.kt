/*
 * Holds one in-store mission record; id defaults to 0, and both dates and the type may be null.
 */
package gr.dorberen.store.framework.db.entity.mission

import androidx.annotation.Keep
import gr.dorberen.store.domain.loyalty.missions.entities.MissionType

@Keep
data class InStoreMissionEntity(
    val id: Long = 0,
    val missionId: String,
    val endDate: Long?,
    val todayDate: Long?,
    val type: MissionType?
)
