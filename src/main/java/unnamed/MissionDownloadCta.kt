package unnamed

/**
 * An analytics event in the MISSION category whose only parameter is the mission id.
 */
class MissionDownloadCta(
    missionId: String
) : AnalyticsEvent(
    category = "MISSION",
    eventKey = "MISSION_LIST_DOWNLOAD_CTA",
    params = mapOf(
        "MISSION_ID" to missionId
    )
)
