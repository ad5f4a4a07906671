package unnamed

interface AnalyticsTracker {
    fun logEvent(eventName: String, params: Map<String, Any?>?)

    /**
     * Param values here are nullable Strings, unlike logEvent, which takes any value.
     */
    fun logError(eventName: String, params: Map<String, String?>?, exception: Exception?)

    fun logScreenView(screenName: String?)
}
