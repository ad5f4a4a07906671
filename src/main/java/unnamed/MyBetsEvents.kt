package unnamed

/** A tap on the Kino My bets hub's history tab (MyBetsViewModel). */
class BetHistoryEvent : AnalyticsEvent(
    category = "KINO",
    eventKey = "BET_HISTORY",
)

/** A tap on the Kino My bets hub's winning tab (MyBetsViewModel). */
class WinningBetsEvent : AnalyticsEvent(
    category = "KINO",
    eventKey = "WINNING_BETS",
)
