package unnamed

/** How a bet row's footer shows (OpapGamesBetUiItem.betFooterUiItem). */
class BetDisplayConfig
