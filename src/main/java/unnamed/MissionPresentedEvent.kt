/*
 * Analytics event with a fixed category and key, carrying the given mission id under MISSION_ID.
 */
package unnamed

class MissionPresentedEvent(missionId: String) : AnalyticsEvent(
    category = "MISSION",
    eventKey = "MISSION_WN_PRESENTED",
    params = mapOf(
        "MISSION_ID" to missionId
    )
)
