package unnamed

/** A tap on the Powerspin bets hub's history tab (PowerspinBetsViewModel). */
class HistoryBetsAnalyticsEvent : AnalyticsEvent(
    category = "POWERSPIN",
    eventKey = "HISTORY_BETS",
)

/** A tap on the Powerspin bets hub's winning tab (PowerspinBetsViewModel). */
class WinningBetsAnalyticsEvent : AnalyticsEvent(
    category = "POWERSPIN",
    eventKey = "WINNING_BETS",
)
