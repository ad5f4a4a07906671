/*
 * Analytics event in the MISSION category carrying the given mission id.
 */
package unnamed

class MissionRewardsBanner(
    missionId:String
):AnalyticsEvent(category = "MISSION", eventKey =
    "MISSION_CRM_BANNER_REWARDS", params = mapOf(
        "MISSION_ID" to missionId
    )
)
