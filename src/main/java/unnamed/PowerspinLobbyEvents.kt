package unnamed

/** The Powerspin lobby's tap on its tickets item, on the way to the player's bets. */
class BetHistoryTapEvent : AnalyticsEvent(
    category = "POWERSPIN",
    eventKey = "BET_HISTORY_TAP",
)

/** A replay of a latest bet from the Powerspin lobby, with the bet's stake under VALUE (as ReplayBetKinoLobbyEvent). */
class ReplayBetPowerspinLobbyEvent(stake: String) : AnalyticsEvent(
    category = "POWERSPIN",
    eventKey = "REPLAY_BET_POWERSPIN_LOBBY",
    params = mapOf("VALUE" to stake)
)
