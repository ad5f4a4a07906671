/*
 * Stores three tracker switches in SharedPreferences and mirrors two of them into Firebase
 * Analytics consent. The general switch defaults to off and only writes preferences. The
 * performance switch defaults to on and drives analytics collection and ANALYTICS_STORAGE consent.
 * The targeting switch defaults to on and drives the three ad consent types. initConsent replays
 * the stored performance and targeting choices into Firebase.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.EnumMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TrackersDataSourceImpl(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
) : TrackersDataSource {

    override fun isTrackersEnabled(): Boolean {
        return sharedPreferences.getBoolean("PREFS_TRACKERS_STATUS", false)
    }

    /**
     * A true default means a missing key counts as opted in until the user sets the switch.
     */
    override fun isPerformanceTrackersEnabled(): Boolean {
        return sharedPreferences.getBoolean("PREFS_PERFORMANCE_TRACKERS_STATUS", true)
    }

    override fun isTargetingTrackersEnabled(): Boolean {
        return sharedPreferences.getBoolean("PREFS_TARGETING_TRACKERS_STATUS", true)
    }

    override suspend fun changeTrackerStatus(isEnabled: Boolean) {
        // The write runs on Dispatchers.IO rather than on the caller's dispatcher.
        withContext(Dispatchers.IO) {
            sharedPreferences.putPreferenceValue("PREFS_TRACKERS_STATUS", isEnabled)
        }
    }

    override suspend fun changePerformanceTrackersStatus(isEnabled: Boolean) {
        withContext(Dispatchers.IO) {
            sharedPreferences.putPreferenceValue("PREFS_PERFORMANCE_TRACKERS_STATUS", isEnabled)
            // Turning performance off also stops analytics collection entirely, which the
            // targeting switch does not do.
            val instance = FirebaseAnalytics.getInstance(context)
            instance.setAnalyticsCollectionEnabled(isEnabled)
            val status = if (isEnabled) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
            // Only ANALYTICS_STORAGE goes into the map, so ad consent stays under the targeting
            // switch.
            val consent = EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(FirebaseAnalytics.ConsentType::class.java)
            consent[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = status
            instance.setConsent(consent)
        }
    }

    override suspend fun changeTargetingTrackersStatus(isEnabled: Boolean) {
        withContext(Dispatchers.IO) {
            sharedPreferences.putPreferenceValue("PREFS_TARGETING_TRACKERS_STATUS", isEnabled)
            // One status drives all three ad consent types, so they are always granted or denied
            // together.
            val status = if (isEnabled) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
            val consent = EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(FirebaseAnalytics.ConsentType::class.java)
            consent[FirebaseAnalytics.ConsentType.AD_STORAGE] = status
            consent[FirebaseAnalytics.ConsentType.AD_USER_DATA] = status
            consent[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] = status
            FirebaseAnalytics.getInstance(context)
                .setConsent(consent)
        }
    }

    /**
     * Sends consent only for switches that are on. For a switch that is off, this method makes no
     * consent call.
     */
    override suspend fun initConsent() {
        val instance = FirebaseAnalytics.getInstance(context)
        if (isPerformanceTrackersEnabled()) {
            val consent = EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(FirebaseAnalytics.ConsentType::class.java)
            consent[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = FirebaseAnalytics.ConsentStatus.GRANTED
            instance.setConsent(consent)
        }

        // Because both defaults are true, a user who never changed either switch gets all four
        // consent types granted here.
        if (isTargetingTrackersEnabled()) {
            val consent = EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(FirebaseAnalytics.ConsentType::class.java)
            val granted = FirebaseAnalytics.ConsentStatus.GRANTED
            consent[FirebaseAnalytics.ConsentType.AD_STORAGE] = granted
            consent[FirebaseAnalytics.ConsentType.AD_USER_DATA] = granted
            consent[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] = granted
            instance.setConsent(consent)
        }
    }
}
