package unnamed

/**
 * Each presentation reports the mission id under the MISSION_ID key.
 */
class MissionPresentedEvent(missionId: String) : AnalyticsEvent(
    group = "MISSION",
    type = "MISSION_WN_PRESENTED",
    params = mapOf(
        "MISSION_ID" to missionId
    )
)
