/*
 * Builds an internal.e instance from the constructor's dependencies plus this class's own listener
 * set, and forwards enable flags to it. When realtime is disabled, setRealtimeEnabled also calls
 * closeRealtimeIfIdle. The inner object and this class share the same LinkedHashSet, and no method
 * here adds to it.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public class RemoteConfigRealtime {
    private final vf1 installations;
    private final com.google.firebase.remoteconfig.internal.d configCache;
    private final Lf1 analyticsConnector;
    private final com.google.firebase.remoteconfig.internal.b configFetchClient;
    private final Context context;
    private final String namespace;
    private final com.google.firebase.remoteconfig.internal.f configMetadataClient;
    private final ScheduledExecutorService scheduledExecutor;
    /**
     * LinkedHashSet keeps insertion order and ignores entries equal to existing ones.
     */
    private final Set<Oi0> realtimeListeners = new LinkedHashSet<>();
    private final com.google.firebase.remoteconfig.internal.e realtimeClient;

    public RemoteConfigRealtime(
            vf1 installations,
            Lf1 analyticsConnector,
            com.google.firebase.remoteconfig.internal.d configCache,
            com.google.firebase.remoteconfig.internal.b configFetchClient,
            Context context,
            String namespace,
            com.google.firebase.remoteconfig.internal.f configMetadataClient,
            ScheduledExecutorService scheduledExecutor) {
        // The field initializer has already run before this constructor body, so the inner object
        // receives the live, non-null set.
        this.realtimeClient = new com.google.firebase.remoteconfig.internal.e(installations, analyticsConnector, configCache, configFetchClient, context, namespace, realtimeListeners, configMetadataClient, scheduledExecutor);
        this.installations = installations;
        this.configCache = configCache;
        this.analyticsConnector = analyticsConnector;
        this.configFetchClient = configFetchClient;
        this.context = context;
        this.namespace = namespace;
        this.configMetadataClient = configMetadataClient;
        this.scheduledExecutor = scheduledExecutor;
    }

    /**
     * This calls C() only when the listener set has at least one entry. With no listeners it does
     * nothing.
     */
    private synchronized void closeRealtimeIfIdle() {
        if (!realtimeListeners.isEmpty()) {
            realtimeClient.C();
        }
    }

    /**
     * Both methods lock this instance, and the nested call re-enters the same monitor, which Java
     * allows.
     */
    public synchronized void setRealtimeEnabled(boolean enabled) {
        realtimeClient.z(enabled);
        if (!enabled) {
            closeRealtimeIfIdle();
        }
    }
}
