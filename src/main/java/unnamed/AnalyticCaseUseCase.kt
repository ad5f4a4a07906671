/*
 * Passes each analytics event straight to the tracker's onCaseChanged, suspending until that call
 * returns.
 */
package unnamed

class AnalyticCaseUseCase(private val repository: AnalyticsTracker3) {

    suspend fun logCase(analyticCase: AnalyticsEvent) {
        repository.onCaseChanged(analyticCase)
    }
}
