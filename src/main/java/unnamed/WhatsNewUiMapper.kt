/*
 * Turns a mission into a what's-new item. CRM info triggers only navigate, trigger missions
 * refresh after unlock, the what's-new image falls back to the mission image, and missing texts
 * become empty strings.
 */
package unnamed

import gr.dorberen.store.domain.loyalty.missions.entities.MissionType

class WhatsNewUiMapper {
    fun map(mission: Mission): WhatsNewItem = WhatsNewItem(
        missionId = mission.id,
        navigationOnly = mission.type == MissionType.CRM_INFO_TRIGGER,
        route = mission.infoTriggerDeeplink.orEmpty(),
        refreshAfterUnlock = mission.isTriggerMission,
        title = mission.title.orEmpty(),
        imageUrl = mission.whatsNewImage ?: mission.image.orEmpty(),
        details = mission.description,
        buttonText = mission.infoTriggerButtonText.orEmpty(),
    )
}
