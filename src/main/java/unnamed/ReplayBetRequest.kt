package unnamed

/**
 * The given value is sent under the "VALUE" parameter key.
 */
class ReplayBetRequest(value: String) : AnalyticsEvent(
	szName = "KINO",
	action = "REPLAY_BET_KINO_LOBBY",
	params = mapOf("VALUE" to value)
)
