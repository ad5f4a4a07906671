/*
 * Analytics event with the fixed strings TRANSACTION and PSFIRE_TOP_UP_WINNING_BETS.
 */
package unnamed

class TopUpWinningBetsTransaction :
    AnalyticsEvent(
        "TRANSACTION",
        "PSFIRE_TOP_UP_WINNING_BETS"
    )
