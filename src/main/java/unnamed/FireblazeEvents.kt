/*
 * Analytics events of the Fireblaze screens. Each fixes its category and key, and the events that
 * take arguments put them in params under upper-case names.
 */
package unnamed

/** The Fireblaze screens' analytics events. */
class CaseEvent(prize: String, game: String) :
    AnalyticsEvent(category = "POWERSPIN_ON_FIRE", eventKey = "PSFIRE_CLAIM", params = mapOf("PRIZE" to prize, "GAME" to game))
class MoreInfoClicked : AnalyticsEvent(category = "POWERSPIN_ON_FIRE", eventKey = "PSFIRE_MORE_INFO")
class PowerSpinFireEvent : AnalyticsEvent(category = "POWERSPIN_ON_FIRE", eventKey = "PSFIRE_BOTTOM_NAV_STATS")
/**
 * value arrives as a String, so callers format the amount before creating the event.
 */
class NetAmountTransaction(game: String, value: String) :
    AnalyticsEvent(category = "TRANSACTION", eventKey = "NET_AMOUNT", params = mapOf("GAME" to game, "VALUE" to value))
/**
 * These two classes are the only ones in this file that set isScreen to true.
 */
class PowerspinFireBettingHistoryScreen : AnalyticsEvent(category = "POWERSPIN_ON_FIRE", eventKey = "PSFIRE_BETTING_HISTORY", isScreen = true)
class PowerspinFireWinningBetsScreen : AnalyticsEvent(category = "POWERSPIN_ON_FIRE", eventKey = "PSFIRE_WINNING_BETS", isScreen = true)
class TopUpBetHistoryTransaction : AnalyticsEvent(category = "TRANSACTION", eventKey = "TOP_UP_BET_HISTORY")
