package unnamed

/**
 * Stateless event: every instance reports the same category and action.
 */
class MissionLobbyCtaItem : AnalyticsEvent(
    category = "MISSION",
    action = "MISSION_LOBBY_CTA"
)
