/*
 * Sends analytics events and screen views to Firebase Analytics and errors to Crashlytics. The
 * Crashlytics instance is fetched from its lazy holder only inside logError.
 */
package unnamed

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** The sportsbook's analytics events on Firebase Analytics, its errors on Crashlytics (reached only when one is logged). */
class FirebaseAnalyticsTracker(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val firebaseCrashlytics: dagger.Lazy<FirebaseCrashlytics>,
) : AnalyticsEventLogger {
    override fun logEvent(eventName: String, params: Map<String, Any?>?) {
        // Every parameter value is stored as a string through toString(). A null value is put as a
        // null string, and a null map sends an empty Bundle.
        firebaseAnalytics.logEvent(eventName, Bundle().apply { params?.forEach { (key, value) -> putString(key, value?.toString()) } })
    }

    override fun logError(errorName: String, params: Map<String, String?>?, throwable: Exception?) {
        val crashlytics = firebaseCrashlytics.get()
        // Custom keys are set before the log line and the exception are recorded. A null value
        // becomes an empty string.
        params?.forEach { (key, value) -> crashlytics.setCustomKey(key, value.orEmpty()) }
        crashlytics.log(errorName)
        throwable?.let { crashlytics.recordException(it) }
    }

    override fun logScreenView(screenName: String?) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply { putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName) })
    }
}
