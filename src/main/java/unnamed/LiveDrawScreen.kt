package unnamed

/**
 * Analytics event for the live draw screen, also logged to Firebase.
 */
class LiveDrawScreen : AnalyticsEvent(
    screenName = "SCREEN_LIVE_DRAW",
    logFirebase = true,
)
