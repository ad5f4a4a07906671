package unnamed

/**
 * A screen-view event with a fixed name. Instances carry no state of their own.
 */
class WinningBetsScreen : AnalyticsEvent(
    name = "SCREEN_WINNING_BETS",
    isScreenView = true
)
