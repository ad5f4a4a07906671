/*
 * An analytics event with a fixed category and event key and no constructor parameters.
 */
package unnamed

internal class PowerspinOnFireReplayBetLiveDraw : AnalyticsEvent(
    category = "POWERSPIN_ON_FIRE",
    eventKey = "PSFIRE_REPLAY_BET_LIVE_DRAW"
)
