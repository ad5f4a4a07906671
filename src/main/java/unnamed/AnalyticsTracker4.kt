/*
 * Declares suspending calls for logging when a case is opened, closed or completed, and for screen
 * views by class name.
 */
package unnamed

interface AnalyticsTracker4 {
    suspend fun logCaseOpened(analyticCase: AnalyticsEvent)
    suspend fun logCaseClosed(analyticCase: AnalyticsEvent)
    suspend fun logCaseCompleted(analyticCase: AnalyticsEvent)
    suspend fun logScreenView(className: String)
}
