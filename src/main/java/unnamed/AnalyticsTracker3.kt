/*
 * Contract for suspending analytics hooks reporting case entry, exit, change and screen views.
 */
package unnamed

interface AnalyticsTracker3 {
    suspend fun onCaseEntered(analyticCase: AnalyticsEvent)

    suspend fun onCaseExited(analyticCase: AnalyticsEvent)

    suspend fun onCaseChanged(analyticCase: AnalyticsEvent)

    suspend fun logScreen(className: String)
}
