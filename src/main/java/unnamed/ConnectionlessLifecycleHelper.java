/*
 * Ties API keys to an activity's lifecycle fragment and forwards lifecycle and resolution events
 * to a delegate. register finds the helper the fragment holds under the tag
 * "ConnectionlessLifecycleHelper", or creates one, adds the key to its listener list and attaches
 * the delegate. After that, start and resume attach the delegate again while any key is
 * registered, stop always detaches it, and resolution success or failure is reported to the
 * delegate.
 */
package unnamed;

import android.app.Activity;

public final class ConnectionlessLifecycleHelper extends DialogManager {

    private final ObserverList listeners = new ObserverList<ApiKey>();

    private final MessageHandlerOwner lifecycleDelegate;

    ConnectionlessLifecycleHelper(LifecycleFragment lifecycleFragment, MessageHandlerOwner lifecycleDelegate, PlayServicesChecker googleApiAvailability) {
        super(lifecycleFragment, googleApiAvailability);
        this.lifecycleDelegate = lifecycleDelegate;
        // Registering under the same tag that register looks up is what lets later register calls
        // for this activity reuse this instance.
        this.lifecycleFragment.addCallback("ConnectionlessLifecycleHelper", this);
    }

    /**
     * Registers the receiver of lifecycle callbacks delegated from this object to listen to lifecycle
     * callbacks regarding an API.
     *
     * @param activity       the activity associated with this fragment
     * @param lifecycleDelegate the object that should receive lifecycle callbacks.
     * @param apiKey         the {@link ApiKey} of the API associated with this object.
     */
    public static void register(Activity activity, MessageHandlerOwner lifecycleDelegate,
                                ApiKey apiKey) {
        final LifecycleFragment lifecycleFragment =
                LifecycleFragments.getFragment(activity);
        ConnectionlessLifecycleHelper helper =
                lifecycleFragment.getCallbackOrNull("ConnectionlessLifecycleHelper",
                        ConnectionlessLifecycleHelper.class);

        if (helper == null) {
            helper =
                    new ConnectionlessLifecycleHelper(
                            lifecycleFragment, lifecycleDelegate, PlayServicesChecker.getInstance());
        }

        MeasurementService.checkNotNull(apiKey, "ApiKey cannot be null");
        helper.listeners.add(apiKey);
        lifecycleDelegate.attach(helper);
    }

    /**
     * With an empty key list the delegate is not attached, so a helper with no registered API does
     * not receive callbacks through the delegate.
     */
    private final void dispatchStartIfNeeded() {
        if (!this.listeners.isEmpty()) {
            this.lifecycleDelegate.attach(this);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        dispatchStartIfNeeded();
    }

    @Override
    public final void onResume() {
        super.onResume();
        dispatchStartIfNeeded();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Detaching runs whether or not any keys are registered.
        this.lifecycleDelegate.detach(this);
    }

    @Override
    protected final void onResolutionFailed(ConnectionResult connectionResult, int errorCode) {
        this.lifecycleDelegate.reportResolutionFailure(connectionResult, errorCode);
    }

    @Override
    protected final void onResolutionSucceeded() {
        this.lifecycleDelegate.reportResolved();
    }

    final ObserverList getListeners() {
        return this.listeners;
    }

}
