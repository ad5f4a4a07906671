package unnamed

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager

import com.google.firebase.messaging.RemoteMessage
import com.pribelix.android.sdk.internal.content.interstitial.ui.OLInterstitialActivity
import com.pribelix.android.sdk.internal.jobs.DeviceRegistrationWorker
import timber.log.Timber

/**
 * Construction runs init at once: components are built and injected first, then settings, config,
 * notifications, lifecycle hooks and periodic registration follow.
 */
open class PribeLixSdk
/**
 * Creates the SDK instance and initialises its components.
 *
 * @param application the current [Application] instance
 * @param options additional [SDK options][LaunchTarget]
 */
    (application: Application, options: LaunchTarget) : PushManager() {
    // These lateinit fields are filled by appComponent.inject(this); reading one earlier throws
    // UninitializedPropertyAccessException.
    protected lateinit var configService: ConfigManager
    protected lateinit var settings: AppPreferenceStore
    protected lateinit var activityTracker: ActivityTracker
    protected lateinit var interstitialService: PlacementInterstitialManager
    protected lateinit var videoPlayerService: VideoPlayerService
    protected lateinit var sessionService: SessionTracker
    protected lateinit var eventService: EventTracker
    protected lateinit var appDetails: AppDetails
    protected lateinit var tagService: TagService
    protected lateinit var remoteNotificationService: RemoteNotificationService
    protected lateinit var appStateService: ExecutorFactory2
    protected lateinit var analyticsService: AnalyticsService
    protected lateinit var internalInboxUtility: ResultLoader
    protected lateinit var internalPermissionService: PermissionRequestQueue
    protected lateinit var locationSettings: LocationSettings
    protected lateinit var workManager: WorkManager
    protected lateinit var interstitialUrlHandler: InterstitialUrlHandler
    protected lateinit var notificationSender: PushNotificationBuilder
    // While this is null, geo config updates are skipped entirely.
    protected var geoConfigListener: GeoConfigListener? = null
    protected lateinit var sdkInitializer: SplitTestNotificationSender
    // While this is null, the default notification channel is not created, only logged.
    protected var notificationManager: NotificationManager? = null
    open lateinit var appComponent: AppComponent
        protected set

    private fun logDeviceInfo() {
        Timber.i("PribeLix: ----------- Device Info -------------");
        Timber.i("PribeLix: Device Board:" + Build.BOARD);
        Timber.i("PribeLix: Device Bootloader:" + Build.BOOTLOADER);
        Timber.i("PribeLix: Device Brand:" + Build.BRAND);
        Timber.i("PribeLix: Device Name:" + Build.DEVICE);
        Timber.i("PribeLix: Device Display:" + Build.DISPLAY);
        Timber.i("PribeLix: Device Fingerprint:" + Build.FINGERPRINT);
        Timber.i("PribeLix: Device Hardware:" + Build.HARDWARE);
        Timber.i("PribeLix: Device HOST:" + Build.HOST);
        Timber.i("PribeLix: Device Build ID:" + Build.ID);
        Timber.i("PribeLix: Device Manufacturer:" + Build.MANUFACTURER);
        Timber.i("PribeLix: Device Model:" + Build.MODEL);
        Timber.i("PribeLix: Device Product:" + Build.PRODUCT);
        Timber.i("PribeLix: Device Tags:" + Build.TAGS);
        Timber.i("PribeLix: Device Type:" + Build.TYPE);
        Timber.i("PribeLix: Device User:" + Build.USER);
        Timber.i("PribeLix: Device Code Name:" + Build.VERSION.CODENAME);
        Timber.i("PribeLix: Device Release:" + Build.VERSION.RELEASE);
        Timber.i("PribeLix: Device SDK Version:" + Build.VERSION.SDK_INT);
        Timber.i("PribeLix: ----------- Device Info -------------");
    }

    open val sdkVersion: String
        get() = settings.getSdkVersionString()

    /**
     * {@inheritDoc}
     */
    override val apiKey: String
        get() = settings.getAppKey()

    /**
     * Passes a video stream playback phase to the video player service.
     *
     * @param streamId the id of the video stream currently in playback
     * @param phase video stream playback phase
     * @param currentActivity the Activity the video player is attached to
     */
    override fun handleStreamPhase(streamId: String, phase: String, currentActivity: Activity) {
        videoPlayerService.handleStreamPhase(streamId, phase, currentActivity)
    }

    override fun getInboxUtility(): ResultLoader {
        return internalInboxUtility
    }

    /**
     * Allows the PribeLix SDK to handle an PribeLixMessageURL to/from an interstitial.
     * @param newUrl the target [Uri].
     * @param interstitialActivity the FragmentActivity the PribeLixInterstitial belongs to.
     * @return {@code true} if the handler has processed the URL.
     */
    override fun handleInterstitialUrl(newUrl: Uri, interstitialActivity: FragmentActivity): Boolean {
        return interstitialUrlHandler.handleUrl(newUrl, interstitialActivity)
    }

    override fun onSessionStart() {
        // A null lastEventTime skips queue removal, but the current permission request is always
        // completed.
        settings.lastEventTime?.let { interstitialService.removePlacementFromQueue(it) }
        internalPermissionService.completeCurrent()
    }

    /**
     * Returns true when the {@code Intent} contains a PribeLix push notification.
     * @param intent the [Intent] to check.
     * @return true when a PribeLix payload is found.
     */
    override fun isPribeLixIntent(intent: Intent): Boolean {
        val extras = intent.extras
        // Only the presence of key "p" decides; its value is not read, and null extras give false.
        return extras?.getString("p") != null
    }

    /**
     * Returns true when the {@code RemoteMessage} is a PribeLix push notification.
     * @param remoteMessage the [RemoteMessage] to check.
     * @return true when remoteMessage is from PribeLix platform.
     */
    override fun isPribeLixMessage(remoteMessage: RemoteMessage): Boolean {
        val data = remoteMessage.data
        // As with intents, a non-null "p" entry is the whole test.
        return data["p"] != null
    }

    /**
     * Registers the device token with PribeLix.
     * @param deviceToken the token received from FCM.
     * @param responseHandler optional handler for the registration response.
     */
    override fun registerDeviceToken(deviceToken: String, responseHandler: ResponseHandler?) {
        remoteNotificationService.registerDeviceToken(deviceToken, responseHandler)
    }

    /**
     * Tracks an event manually.
     *
     * @param eventType Type of the event
     * @param eventLabel Label of the event that usually represents its value
     */
    override fun trackEvent(eventType: String, eventLabel: String?) {
        eventService.trackEvent(eventType, eventLabel)
    }

    /**
     * Tracks an event manually with pHash.
     *
     * @param eventType Type of the event
     * @param eventLabel Label of the event that usually represents its value
     * @param eventPhash phash of the event.
     */
    override fun trackEventWithHash(eventType: String, eventLabel: String?, eventPhash: String?) {
        eventService.trackEvent(eventType, eventLabel, eventPhash)
    }

    /**
     * Sends a received notification to the SDK for processing.
     * @param message the [RemoteMessage] received from FCM.
     */
    override fun sendNotification(message: RemoteMessage) {
        notificationSender.onMessageReceived(message)
    }

    /**
     * Updates the device token used by the session service.
     * @param deviceToken the token received from FCM.
     */
    override fun updateDeviceToken(deviceToken: String) {
        sessionService.registerDeviceToken(deviceToken)
    }

    /**
     * Sets the user's tag.
     * @param tagName Name or key of the tag
     * @param tagValue Value string
     * @param tagType Type of the value represented by enumerator
     */
    override fun setTag(tagName: String, tagValue: String, tagType: ValueType) {
        tagService.setTag(tagName, tagValue, tagType)
    }

    /**
     * Sets the tracking ID of the app's user (the session service reports a change).
     * @param trackingId the new tracking ID.
     */
    override fun setTrackingId(trackingId: String) {
        sessionService.setTrackingId(trackingId)
    }

    /**
     * Tracks when the push notification message has been opened.
     *
     * @param trackingId Tracking ID of the push notification.
     */
    override fun trackOpen(trackingId: String) {
        sessionService.trackOpen(trackingId)
    }

    /**
     * Requests PribeLixSdk to handle the PribeLix intent.
     * @param intent the intent to handle.
     */
    override fun handleIntent(intent: Intent) {
        sessionService.trackNotificationOpen(intent)
    }

    /**
     * Builds the dependency component and injects this instance.
     * @param application [Application] instance
     * @param options additional [PribeLix SDK options][LaunchTarget]
     */
    protected open fun initComponents(application: Application, options: LaunchTarget?) {
        appComponent = AppComponentFactory.builder().context(application.applicationContext)
                .options(options)
                .applicationModule(ApplicationModule.from(application))
                .urls(defaultModule)
                .build()
        // Must run before anything reads the lateinit fields above.
        appComponent.inject(this)
    }

    companion object {
        /**
         * Ignores ERROR loads and an absent listener. On success it applies the config, then saves
         * it, then notifies the listener.
         */
        private fun handleConfigUpdate(sdk: PribeLixSdk, status: ConfigManager.LoadStatus) {
            try {
                if (status == ConfigManager.LoadStatus.ERROR || sdk.geoConfigListener == null) return
                val geo = ConfigManager.ConfigSection.GEO
                if (!sdk.configService.isServiceEnabled(geo)) return
                val geoJson = sdk.configService.getServerConfig(geo) ?: return
                // geo_mode is an ordinal index into GeoMode, so 0 picks the first declared mode. A
                // missing key or an out-of-range value throws and is caught below.
                val geoMode = LocationSettings.GeoMode.values()[geoJson.getInt("geo_mode")]
                // Mode1 returns before apply and save, so the stored config is left as it was and
                // the listener is not told.
                if (geoMode == LocationSettings.GeoMode.Mode1) {
                    Timber.d("Found geo config set to Mode 1, but this mode is no longer" +
                            " supported as of PribeLix SDK 2.0.0! To fix this issue, contact PribeLix Support to" +
                            " set your geo config to Mode 2. Disabling geo features for now.")
                    return
                }
                sdk.locationSettings.applyConfig(geoJson)
                sdk.locationSettings.saveConfig(geoJson)
                sdk.geoConfigListener?.onGeoConfigLoaded()
            } catch (e: Exception) {
                // Every exception here is logged and swallowed, so the status line below still
                // runs.
                Timber.d("Exception caught in geo config: $e")
            }
            // Reached only after success or a caught exception; the early returns above skip it.
            Timber.i("Loaded config with status $status")
        }

        /**
         * Shared by all instances and read in initComponents, so it must be replaced before
         * construction to take effect.
         */
        protected var defaultModule: UrlConfig = DefaultUrlConfig()
    }

    init {
        // Must come first: every later step reads injected fields.
        initComponents(application, options)
        // sdkVersion reads settings, so this only works after injection.
        Timber.i("PribeLix Android SDK Version " + sdkVersion)
        logDeviceInfo()
        // The stored app key is replaced only when a label is given.
        if (options.label != null) {
            settings.setAppKey(options.label!!)
        }
        Timber.v("Using provided statusBarIcon for notification smallIcon")
        // Icon and session state are overwritten on every initialisation, even with default
        // values.
        settings.appIcon = options.enterAnimRes
        settings.sessionState = options.flags
        // -1 keeps the previously stored background colour.
        if (options.popAnimRes != -1) {
            settings.setAppIconBackgroundColor(options.popAnimRes)
        }
        // The callback receives this instance; a listener set after the callback fires misses that
        // update.
        configService.fetchConfig { status: ConfigManager.LoadStatus -> handleConfigUpdate(this, status) }
        if (options.getRoute() != null) {
            settings.setTrackingId(options.getRoute()!!)
        }

        // Fall back to the SDK's interstitial activity when no intent is provided
        val launchIntent: Intent = options.intent ?: Intent(application, OLInterstitialActivity::class.java)
        interstitialService.setAppOpenInterstitial(launchIntent)

        // Create a new notification channel or set the provided one.
        if (options.action != null) {
            settings.setNotificationChannelId(options.action!!)
            Timber.i("Using provided notification channel with ID: " + options.action)
        } else {
            // Must match the ID of the channel created below.
            settings.setNotificationChannelId("ol_notifications_channel")
            if (notificationManager != null) {
                val channel = NotificationChannel(
                    "ol_notifications_channel", appDetails.getAppName(), NotificationManager.IMPORTANCE_HIGH
                )
                channel.enableVibration(true)
                channel.enableLights(true)
                channel.setShowBadge(true)
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager?.createNotificationChannel(channel)
                Timber.i("Created new notification channel with ID: ol_notifications_channel")
            } else {
                Timber.d("Failed to create notification channel! The NotificationManager was null")
            }
        }

        // Initialise Lifecycle handling
        val lifeCycleObserver = LifecycleTimerObserver()
        // Injected before registration so its dependencies exist when the first callback arrives.
        appComponent.inject(lifeCycleObserver)
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifeCycleObserver)
        val lifecycleCallbacks = ActivityLifecycleHandler()
        appComponent.inject(lifecycleCallbacks)
        application
                .registerActivityLifecycleCallbacks(lifecycleCallbacks)
        // A stored token is re-registered on every start; an empty token skips this step.
        if (settings.deviceToken.isNotEmpty()) {
            remoteNotificationService.registerDeviceToken(settings.deviceToken, null)
        }
        // The unique name is fixed, so every initialisation targets the same periodic job; KEEP is
        // the policy passed for when one already exists.
        workManager.enqueueUniquePeriodicWork("com.pribelix.sdk.DEVICE_REGISTRATION_WORKER_PERIODIC_UNIQUE_NAME",
                ExistingPeriodicWorkPolicy.KEEP, DeviceRegistrationWorker.createPeriodicWorkRequest())
        Timber.i("PribeLix: SDK has been initialised.")
    }
}
