/*
 * Analytics event for a mission click, carrying the mission id under MISSION_ID.
 */
package unnamed

class MissionClickedEvent(missionId: String) : AnalyticsEvent(
    category = "MISSION",
    eventKey = "MISSION_WN_CLICKED",
    params = mapOf(
        "MISSION_ID" to missionId
    )
)
