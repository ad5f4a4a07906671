/*
 * Analytics event with the MISSION category and the floating mission lobby key.
 */
package unnamed

internal class FloatingMissionLobbyItem : AnalyticsEvent("MISSION", eventKey = "MISSION_LOBBY_FLOATING_MISSION")
