package unnamed

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Tracks the lifecycle of a user session: start, end, tracking-ID changes,
 * notification-open tracking, and device token registration.
 */
class SessionTracker(
    private val context: Context,
    private val settings: AppPreferenceStore,
    private val httpClient: JsonHttpClient,
    private val interstitialService: PlacementInterstitialManager,
    private val payloadBuilder: PayloadBuilder,
    private val remoteNotificationService: RemoteNotificationService,
    private val urlBuilder: ApiUrlBuilder2,
) {

    private var sessionStartTime: Date? = null
    private var sessionActive = false

    private val handler = Handler(Looper.getMainLooper())

    private val sessionStartRunnable = Runnable { startSession() }

    // -----------------------------------------------------------------------
    // Session lifecycle
    // -----------------------------------------------------------------------

    /**
     * Actually start the session — called from handler after the 1 s delay set
     * up by [scheduleSessionStart].
     */
    private fun startSession() {
        Logger2.debug("SESSION START")
        interstitialService.showAppOpenInterstitial()
        sessionStartTime = Date()
        sessionActive = true

        // Broadcast the session-started event.
        val startIntent = Intent("com.pribelix.android.sdk.SESSION_STARTED")
        context.sendBroadcast(startIntent)

        val payload = payloadBuilder.build(settings.cachedTrackingId, 0, 0)

        try {
            httpClient.postForm(urlBuilder.streamHost, payload, null)
        } catch (e: Exception) {
            Logger2.error("Session start exception caught", e)
        }
    }

    /**
     * Fire a tracking-ID-changed request to the API host.
     */
    private fun sendTrackingIdChanged() {
        val payload = payloadBuilder.build(settings.cachedTrackingId, 0, 0)

        try {
            httpClient.postForm(urlBuilder.apiHost, payload, null)
        } catch (e: Exception) {
            Logger2.error("PribeLix: Exception Caught", e)
        }

        // Re-register the stored device token, if there is one.
        val deviceToken = settings.deviceToken
        // With no stored token there is nothing to re-register.
        if (deviceToken.isNotEmpty()) {
            remoteNotificationService.registerDeviceToken(deviceToken, null)
        }

        // Broadcast that the tracking ID has changed.
        val changedIntent = Intent("com.pribelix.android.sdk.TRACKING_ID_CHANGED")
        changedIntent.putExtra("TRACKINGID", settings.trackingId)
        context.sendBroadcast(changedIntent)
    }

    /**
     * End the current session: compute duration, send final tracking call to
     * the sports host, and reset stored session counters.
     */
    fun endSession() {
        if (!sessionActive) {
            // A start posted by scheduleSessionStart less than a second ago has not run yet.
            // Removing it keeps that start from firing after this end.
            handler.removeCallbacks(sessionStartRunnable)
            Logger2.warn("Not ending session because there is no session in progress")
            return
        }

        Logger2.debug("SESSION END")
        val sessionEndTime = Date()
        sessionActive = false

        // The conversion truncates, so 95,500 ms gives 95 seconds.
        val durationMillis = sessionEndTime.time - sessionStartTime!!.time
        val durationSeconds = TimeUnit.SECONDS
            .convert(durationMillis, TimeUnit.MILLISECONDS)
            .toInt()

        val sessionCount = settings.incrementSessionCount()
        val totalLength = settings.addSessionLength(durationSeconds)
        // Rounds the average up: a total of 250 seconds over 3 sessions gives 83.33, which is sent
        // as 84.
        val averageLength = Math.ceil((totalLength.toFloat() / sessionCount).toDouble()).toInt()

        val payload = payloadBuilder.build(
            settings.cachedTrackingId,
            durationSeconds,
            averageLength
        )

        try {
            httpClient.postForm(urlBuilder.sportsHost, payload, null)
            // Reached only when postForm returns without throwing, so a failed send skips
            // settings.reset().
            settings.reset()
        } catch (e: Exception) {
            Logger2.error("Session end exception caught", e)
        }
    }

    /**
     * Schedule a session start 1 second from now.
     */
    fun scheduleSessionStart() {
        // Runs startSession on the main looper after 1000 ms. Posting the same runnable instance
        // lets endSession cancel it.
        handler.postDelayed(sessionStartRunnable, 1000L)
    }

    /**
     * Register the device token via [RemoteNotificationService].
     */
    fun registerDeviceToken(deviceToken: String) {
        remoteNotificationService.registerDeviceToken(deviceToken, null)
    }

    /**
     * Update the tracking ID.  If the new value differs from the stored one:
     * - Persists the new tracking ID.
     * - Resets rich sync date to 1970.
     * - If there was a previous tracking ID stored, fires [sendTrackingIdChanged].
     */
    fun setTrackingId(newTrackingId: String?) {
        // Null and empty IDs are ignored, leaving the stored ID and sync date untouched.
        if (newTrackingId == null || newTrackingId.isEmpty()) return

        val currentTrackingId = settings.trackingId
        if (newTrackingId == currentTrackingId) return

        val previousTrackingId = currentTrackingId

        // Stored before sendTrackingIdChanged so that its broadcast carries the new ID.
        settings.setTrackingId(newTrackingId)
        settings.setRichSyncDate(Date(0L)) // 1970-01-01

        // An empty previous ID means this is the first ID stored, so no change request or
        // broadcast is sent.
        if (previousTrackingId.isNotEmpty()) {
            settings.setPreviousTrackingId(previousTrackingId)
            sendTrackingIdChanged()
        }
    }

    /**
     * Process a notification-open [Intent]: marks the session as open in
     * [AppPreferenceStore] and extracts the phash from the intent extras.
     */
    fun trackNotificationOpen(intent: Intent) {
        // Set before the extras checks, so every opened intent marks the session open even when it
        // carries no phash.
        settings.isSessionOpen = true

        val extras = intent.extras
        if (extras == null) {
            Logger2.debug("trackNotificationOpen: No extras found on the intent. Ignoring this intent.")
            return
        }

        Logger2.debug("trackNotificationOpen: received intent: " + intent.toUri(Intent.URI_INTENT_SCHEME))

        val phash = extras.getString("p")
        if (phash == null) {
            Logger2.debug("trackNotificationOpen: No phash was found in the intent extras. Ignoring this intent.")
            return
        }

        Logger2.info("trackNotificationOpen: found phash in notification intent: $phash")
        // Later session payloads are built from this cached ID.
        settings.cachedTrackingId = phash
    }

    /**
     * Tracks that the push with this phash was opened: the session is marked open and later
     * session payloads carry the phash.
     */
    fun trackOpen(trackingId: String) {
        settings.isSessionOpen = true
        settings.cachedTrackingId = trackingId
    }

    companion object
}
