package unnamed

import gr.dorberen.store.domain.loyalty.missions.entities.MissionType

class WhatsNewUiMapper {
    fun map(mission: Mission): WhatsNewItem = WhatsNewItem(
        missionId = mission.id,
        navigationOnly = mission.type == MissionType.CRM_INFO_TRIGGER,
        route = mission.infoTriggerDeeplink.orEmpty(),
        refreshAfterUnlock = mission.isTriggerMission,
    )
}
