/*
 * Forwards events, errors and screen views to AnalyticsEventLogger. Only events get PLAYER_ID and
 * UUID merged into their params; errors pass their params through untouched.
 */
package unnamed

/**
 * Wraps [AnalyticsEventLogger] to add the user's identifiers to event params.
 */
internal class UserAnalyticsLogger(
    private val analyticsEventLogger: AnalyticsEventLogger,
    private val userAccountProvider: UserAccountProvider
) : AnalyticsTracker {
    /**
     * Copies params, or starts an empty map when params is null, so the caller's map is not
     * changed. Each id is added only when it is non-empty and replaces any PLAYER_ID or UUID
     * already there.
     */
    private fun withUserIds(params: Map<String, Any>?): Map<String, Any> {
        val newParams = params?.toMutableMap() ?: mutableMapOf()
        // Each provider getter runs twice, so the stored value is whatever the second call
        // returns.
        if (userAccountProvider.resolveAccountId().isNotEmpty()) {
            newParams["PLAYER_ID"] = userAccountProvider.resolveAccountId()
        }
        if (userAccountProvider.getRetailUuid().isNotEmpty()) {
            newParams["UUID"] = userAccountProvider.getRetailUuid()
        }
        return newParams
    }

    override fun trackEvent(
        eventName: String,
        params: Map<String, Any>?
    ) {
        analyticsEventLogger.logEvent(
            eventName = eventName,
            params = withUserIds(params),
        )
    }

    override fun trackError(
        eventName: String,
        params: Map<String, String>?,
        exception: Exception
    ) {
        analyticsEventLogger.logError(
            errorName = eventName,
            params = params,
            throwable = exception,
        )
    }

    override fun trackScreen(screenName: String) {
        analyticsEventLogger.logScreenView(screenName = screenName)
    }
}
