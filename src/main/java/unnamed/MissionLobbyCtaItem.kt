/*
 * Defines a fixed analytics event with category MISSION and event key MISSION_LOBBY_CTA.
 */
package unnamed

class MissionLobbyCtaItem : AnalyticsEvent(
    category = "MISSION",
    eventKey = "MISSION_LOBBY_CTA"
)
