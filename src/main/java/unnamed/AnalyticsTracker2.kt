package unnamed

/** The analytics backend the sportsbook logs to (AppModule: FirebaseAnalyticsTracker); UserAnalyticsLogger adds the player. */
interface AnalyticsEventLogger {
    fun logEvent(eventName: String, params: Map<String, Any?>?)

    /**
     * Param values here are nullable Strings, unlike logEvent, which takes any value.
     */
    fun logError(errorName: String, params: Map<String, String?>?, throwable: Exception?)

    fun logScreenView(screenName: String?)
}
