/*
 * Builds a SessionTracker from seven providers. The constructor and create only store the
 * providers. Each get call asks every provider for its value in constructor order and passes the
 * results to newInstance, which calls the SessionTracker constructor. newInstance can also be
 * called directly when the seven dependencies are already at hand.
 */
package unnamed;

import android.content.Context;

public final class DependencyFactory implements ProviderFactory<SessionTracker> {
    /**
     * Providers are held unresolved, and nothing is fetched from them until get runs.
     */
    private final Provider3<Context> contextProvider;
    private final Provider3<AppPreferenceStore> appPreferenceStoreProvider;
    private final Provider3<JsonHttpClient> jsonHttpClientProvider;
    private final Provider3<PlacementInterstitialManager> placementInterstitialManagerProvider;
    private final Provider3<PayloadBuilder> payloadBuilderProvider;
    private final Provider3<RemoteNotificationService> remoteNotificationServiceProvider;
    private final Provider3<ApiUrlBuilder2> apiUrlBuilderProvider;

    public DependencyFactory(Provider3<Context> contextProvider, Provider3<AppPreferenceStore> provider2, Provider3<JsonHttpClient> provider3, Provider3<PlacementInterstitialManager> provider4, Provider3<PayloadBuilder> provider5, Provider3<RemoteNotificationService> provider6, Provider3<ApiUrlBuilder2> provider7) {
        this.contextProvider = contextProvider;
        this.appPreferenceStoreProvider = provider2;
        this.jsonHttpClientProvider = provider3;
        this.placementInterstitialManagerProvider = provider4;
        this.payloadBuilderProvider = provider5;
        this.remoteNotificationServiceProvider = provider6;
        this.apiUrlBuilderProvider = provider7;
    }

    public static DependencyFactory create(Provider3<Context> provider, Provider3<AppPreferenceStore> provider2, Provider3<JsonHttpClient> provider3, Provider3<PlacementInterstitialManager> provider4, Provider3<PayloadBuilder> provider5, Provider3<RemoteNotificationService> provider6, Provider3<ApiUrlBuilder2> provider7) {
        // A static entry point that does exactly what the constructor does.
        return new DependencyFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static SessionTracker newInstance(Context context, AppPreferenceStore appPreferenceStore, JsonHttpClient jsonHttpClient, PlacementInterstitialManager placementInterstitialManager, PayloadBuilder payloadBuilder, RemoteNotificationService remoteNotificationService, ApiUrlBuilder2 apiUrlBuilder2) {
        // Arguments are passed straight through and must match the SessionTracker constructor's
        // parameter order.
        return new SessionTracker(context, appPreferenceStore, jsonHttpClient, placementInterstitialManager, payloadBuilder, remoteNotificationService, apiUrlBuilder2);
    }

    @Override
    public SessionTracker get() {
        // Each call constructs a new SessionTracker, so repeated calls return distinct trackers.
        // An exception from any provider stops the call before anything is built.
        return newInstance(this.contextProvider.get(), this.appPreferenceStoreProvider.get(), this.jsonHttpClientProvider.get(), this.placementInterstitialManagerProvider.get(), this.payloadBuilderProvider.get(), this.remoteNotificationServiceProvider.get(), this.apiUrlBuilderProvider.get());
    }
}
