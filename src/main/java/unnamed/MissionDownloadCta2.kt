/*
 * Analytics event in the MISSION category whose only parameter is the mission id.
 */
package unnamed

class MissionDownloadCta2(
    missionId: String,
) : AnalyticsEvent(
    category = "MISSION",
    eventKey = "MISSION_LOBBY_DOWNLOAD_CTA",
    params = mapOf(
        "MISSION_ID" to missionId
    )
)
