package unnamed

/**
 * Every instance sends the mission id under the MISSION_ID key.
 */
class MissionLobbyUnlockCta(missionId: String) : AnalyticsEvent(
    trackerType = "MISSION",
    eventType = "MISSION_LOBBY_UNLOCK_CTA",
    params = mapOf("MISSION_ID" to missionId)
)
