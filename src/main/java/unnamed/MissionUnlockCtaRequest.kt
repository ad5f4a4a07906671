/*
 * Analytics event that records a tap on a mission's unlock CTA, keyed by mission id.
 */
package unnamed

class MissionUnlockCtaRequest(missionId: String) : AnalyticsEvent(
    category = "MISSION",
    eventKey = "MISSION_LIST_UNLOCK_CTA",
    params = mapOf("MISSION_ID" to missionId)
)
