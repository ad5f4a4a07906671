/*
 * Analytics event for replaying a bet from the lobby, sending the given value under the key VALUE.
 */
package unnamed

class ReplayBetRequest(value: String) : AnalyticsEvent(
	category = "KINO",
	eventKey = "REPLAY_BET_KINO_LOBBY",
	params = mapOf("VALUE" to value)
)
