/*
 * Forwards an analytics event to the tracker and logs, instead of rethrowing, any Exception the
 * tracker raises.
 */
package unnamed

import timber.log.Timber

class LogSalesforceEventUseCase(private val repository: AnalyticsTracker3) {
    suspend fun logEvent(analyticCase: AnalyticsEvent) {
        try {
            repository.onCaseEntered(analyticCase)
        } catch (e: Exception) {
            Timber.tag(LogSalesforceEventUseCase::class.simpleName.toString()).e(e)
        }
    }
}
