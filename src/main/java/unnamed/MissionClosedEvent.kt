/*
 * MISSION-category analytics event with key MISSION_WN_CLOSED, carrying the mission id.
 */
package unnamed

class MissionClosedEvent(missionId: String) : AnalyticsEvent(
    category = "MISSION",
    eventKey = "MISSION_WN_CLOSED",
    params = mapOf(
        "MISSION_ID" to missionId
    )
)
