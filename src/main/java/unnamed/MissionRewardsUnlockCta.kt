/*
 * Analytics event for the mission rewards unlock CTA, tagged with MISSION_ID.
 */
package unnamed

class MissionRewardsUnlockCta(missionId: String) : AnalyticsEvent(
    category = "MISSION",
    eventKey = "MISSION_REWARDS_UNLOCK_CTA",
    params = mapOf("MISSION_ID" to missionId)
)
