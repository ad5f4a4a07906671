/*
 * Analytics screen event for the live draw screen, keyed SCREEN_LIVE_DRAW.
 */
package unnamed

class LiveDrawScreen : AnalyticsEvent(
    eventKey = "SCREEN_LIVE_DRAW",
    isScreen = true,
)
