package unnamed

class MissionClosedEvent(missionId: String) : AnalyticsEvent(
    channel = "MISSION",
    eventName = "MISSION_WN_CLOSED",
    mParams = mapOf(
        "MISSION_ID" to missionId
    )
)
