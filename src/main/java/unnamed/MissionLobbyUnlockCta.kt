/*
 * Analytics event in the MISSION category that carries the mission id as MISSION_ID.
 */
package unnamed

class MissionLobbyUnlockCta(missionId: String) : AnalyticsEvent(
    category = "MISSION",
    eventKey = "MISSION_LOBBY_UNLOCK_CTA",
    params = mapOf("MISSION_ID" to missionId)
)
