package unnamed

/**
 * Tracking interface for analytics events
 */
interface AnalyticsTracker {
    /**
     * Tracks an event
     *
     * @param eventName the name of the event to track
     * @param params any parameters that should be sent with the event
     */
    fun trackEvent(eventName: String, params: Map<String, Any>?)

    /**
     * Tracks an error
     *
     * @param eventName the name of the error
     * @param params any data that should be sent with the error
     * @param exception the exception to track
     */
    fun trackError(eventName: String, params: Map<String, String>?, exception: Exception)

    /**
     * Tracks a screen view
     *
     * @param screenName the name of the screen to track
     */
    fun trackScreen(screenName: String)
}
