/*
 * Analytics event for the lobby loyalty banner, sending the mission id.
 */
package unnamed

class MissionLoyaltyBannerLobby(missionId: String) :
    AnalyticsEvent(
        "MISSION",
        "MISSION_LOYALTY_BANNER_LOBBY",
        params = mapOf("MISSION_ID" to missionId)
    )
