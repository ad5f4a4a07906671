/*
 * Builds the push SDK's services once per component, wiring each from the context, options,
 * application module and URL configuration. It then hands these shared instances to the objects
 * passed to the inject methods. The SDK, lifecycle observer, activity handler and registration
 * worker therefore see the same settings, session and remote notification services. A component is
 * made only through Builder, whose setters may be called in any order before build.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.pribelix.android.sdk.internal.jobs.DeviceRegistrationWorker;

import okhttp3.OkHttpClient;

/**
 * The push SDK's component, as its builder is called: one instance of each service, made from the
 * application context, the SDK options, the application's system services and the backend's
 * addresses.
 */
public final class AppComponentFactory implements AppComponent {
    private final Context context;
    private final LaunchTarget options;
    private final ApplicationModule applicationModule;
    private final AppPreferenceStore settings;
    private final JsonHttpClient httpClient;
    private final ApiUrlBuilder2 urlBuilder;
    private final PayloadBuilder payloadBuilder;
    private final NotificationManager notificationManager;
    private final ConfigManager configService;
    private final PlacementInterstitialManager interstitialService;
    private final RemoteNotificationService remoteNotificationService;
    private final SessionTracker sessionService;
    private final EventTracker eventService;
    private final PermissionRequestQueue permissionService;

    /**
     * Each service is created after the ones it takes: settings, the HTTP client, the URL builder
     * and the payload builder come first. sessionService comes after the interstitial and remote
     * notification services it receives, and permissionService comes after interstitialService.
     */
    private AppComponentFactory(Context context, LaunchTarget options, ApplicationModule applicationModule, UrlConfig urls) {
        this.context = context;
        this.options = options;
        this.applicationModule = applicationModule;
        settings = new AppPreferenceStore(context);
        // Each component gets its own OkHttpClient, which every service built here shares through
        // httpClient.
        httpClient = new JsonHttpClient(new OkHttpClient());
        urlBuilder = new ApiUrlBuilder2(urls);
        payloadBuilder = new PayloadBuilder(context, settings);
        // applicationModule must be set on the builder: it is dereferenced here, so build() throws
        // a NullPointerException without it.
        notificationManager = applicationModule.notificationManager();
        configService = new ConfigManager(context, settings, httpClient, urlBuilder);
        interstitialService = new PlacementInterstitialManager(settings, httpClient, payloadBuilder, urlBuilder, context);
        remoteNotificationService = new RemoteNotificationService(settings, httpClient, payloadBuilder, urlBuilder);
        sessionService = new SessionTracker(context, settings, httpClient, interstitialService, payloadBuilder, remoteNotificationService, urlBuilder);
        eventService = new EventTracker(settings, httpClient, payloadBuilder, urlBuilder);
        permissionService = new PermissionRequestQueue(interstitialService, settings);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(PribeLixSdk sdk) {
        sdk.setConfigService(configService);
        sdk.setSettings(settings);
        sdk.setInterstitialService(interstitialService);
        sdk.setVideoPlayerService(new VideoPlayerService(eventService));
        sdk.setSessionService(sessionService);
        sdk.setEventService(eventService);
        sdk.setAppDetails(new AppDetails(context));
        sdk.setTagService(new TagService(settings, httpClient, payloadBuilder, urlBuilder));
        sdk.setRemoteNotificationService(remoteNotificationService);
        sdk.setAppStateService(new ExecutorFactory2());
        sdk.setAnalyticsService(new AnalyticsService());
        sdk.setInternalInboxUtility(new ResultLoader(context, new InboxDeleteStore(context), settings,
                new InboxUtility(httpClient, payloadBuilder, settings, urlBuilder), configService, eventService));
        sdk.setInternalPermissionService(permissionService);
        sdk.setLocationSettings(new LocationSettings(context));
        sdk.setWorkManager(applicationModule.workManager());
        sdk.setInterstitialUrlHandler(new InterstitialUrlHandler(settings, permissionService));
        sdk.setNotificationSender(new PushNotificationBuilder(context, settings, httpClient, notificationManager,
                new ExecutorFactory2(), options, new AppDetails(context)));
        sdk.setSdkInitializer(new SplitTestNotificationSender(settings, httpClient, payloadBuilder, notificationManager, urlBuilder));
        sdk.setNotificationManager(notificationManager);
    }

    @Override
    public void inject(LifecycleTimerObserver observer) {
        // Fields are assigned directly, so the observer receives the same instances the SDK was
        // given.
        observer.scheduler = sessionService;
        observer.tracker = remoteNotificationService;
    }

    @Override
    public void inject(ActivityLifecycleHandler handler) {
        handler.settings = settings;
    }

    @Override
    public void inject(DeviceRegistrationWorker worker) {
        // The worker shares remoteNotificationService with the SDK and the lifecycle observer only
        // when all of them are injected from the same component.
        worker.remoteNotificationService = remoteNotificationService;
    }

    /**
     * Fields start as null and build() checks none of them; calling a setter again replaces the
     * earlier value.
     */
    public static final class Builder {
        private Context context;
        private LaunchTarget options;
        private ApplicationModule applicationModule;
        private UrlConfig urls;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder options(LaunchTarget options) {
            this.options = options;
            return this;
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = applicationModule;
            return this;
        }

        public Builder urls(UrlConfig urls) {
            this.urls = urls;
            return this;
        }

        /**
         * Each build() makes a new component with fresh services, so objects injected from two
         * different components do not share state.
         */
        public AppComponent build() {
            return new AppComponentFactory(context, options, applicationModule, urls);
        }
    }
}
