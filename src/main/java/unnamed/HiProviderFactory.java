/*
 * Factory for HiNavigator that holds three providers. Each get call pulls a Context, a
 * LaunchTarget and an EventTracker from them and builds a new HiNavigator through newInstance.
 * create is equivalent to the constructor. newInstance builds a navigator directly from ready
 * values without going through the providers.
 */
package unnamed;

import android.content.Context;

/**
 * A factory for a {@link HiNavigator}.
 */
public final class HiProviderFactory implements Ea1<HiNavigator> {

    private final LY3<Context> contextProvider;
    private final LY3<LaunchTarget> launchTargetProvider;
    private final LY3<EventTracker> eventTrackerProvider;

    public HiProviderFactory(LY3<Context> contextProvider, LY3<LaunchTarget> launchTargetProvider, LY3<EventTracker> eventTrackerProvider) {
        this.contextProvider = contextProvider;
        this.launchTargetProvider = launchTargetProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    public static HiProviderFactory create(LY3<Context> contextProvider, LY3<LaunchTarget> launchTargetProvider, LY3<EventTracker> eventTrackerProvider) {
        return new HiProviderFactory(contextProvider, launchTargetProvider, eventTrackerProvider);
    }

    public static HiNavigator newInstance(Context context, LaunchTarget launchTarget, EventTracker eventTracker) {
        return new HiNavigator(context, launchTarget, eventTracker);
    }

    /**
     * Provides the actual instance.
     */
    @Override
    public HiNavigator get() {
        // Nothing is cached, so every call constructs a new navigator. The providers are queried
        // in the order context, launch target, tracker.
        return newInstance(this.contextProvider.get(), this.launchTargetProvider.get(), this.eventTrackerProvider.get());
    }
}
