/*
 * A parameterless analytics event that passes two fixed strings, "MISSION" and
 * "MISSION_LOBBY_FLOATING_TRIGGER", to AnalyticsEvent.
 */
package unnamed

class MissionLobbyFloatingTrigger : AnalyticsEvent(
    "MISSION",
    "MISSION_LOBBY_FLOATING_TRIGGER"
) {
}
