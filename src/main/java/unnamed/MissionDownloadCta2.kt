package unnamed

/**
 * Fixed category and action. Only the mission id varies per event.
 */
class MissionDownloadCta2(
    missionId: String,
) : AnalyticsEvent(
    category = "MISSION",
    action = "MISSION_LOBBY_DOWNLOAD_CTA",
    fields = mapOf(
        "MISSION_ID" to missionId
    )
)
