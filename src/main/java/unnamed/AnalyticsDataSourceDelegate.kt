/*
 * Forwards each analytics callback unchanged to the wrapped tracker: entering a case logs it as
 * opened, exiting logs it as closed, a change is logged as completed, and screen names go to
 * logScreenView.
 */
package unnamed

internal class AnalyticsDataSourceDelegate(private val dataSource: AnalyticsTracker4) : AnalyticsTracker3 {
    override suspend fun onCaseEntered(analyticCase: AnalyticsEvent) {
        dataSource.logCaseOpened(analyticCase)
    }

    override suspend fun onCaseExited(analyticCase: AnalyticsEvent) {
        dataSource.logCaseClosed(analyticCase)
    }

    override suspend fun onCaseChanged(analyticCase: AnalyticsEvent) {
        dataSource.logCaseCompleted(analyticCase)
    }

    override suspend fun logScreen(className: String) {
        dataSource.logScreenView(className)
    }
}
