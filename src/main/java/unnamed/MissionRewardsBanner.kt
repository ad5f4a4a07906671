package unnamed

/**
 * Fixed action and label; only missionId varies, sent under MISSION_ID.
 */
class MissionRewardsBanner(
    missionId:String
):AnalyticsEvent(eventAction = "MISSION", eventLabel =
    "MISSION_CRM_BANNER_REWARDS", params = mapOf(
        "MISSION_ID" to missionId
    )
)
