/*
 * Holds the settings for one API call and leaves the call itself to subclasses. The listener
 * holder, the feature array, the enabled flag and the priority are fixed at construction and only
 * read after that. A subclass implements execute to run against a client and complete the given
 * task source.
 */
package unnamed;

public abstract class ApiMethodOperation<A extends com.google.android.gms.common.api.a.b, L> {

    private final ListenerHolder<L> delegate;
    private final ApiFeature[] features;
    private final boolean enabled;
    private final int priority;

    protected ApiMethodOperation(ListenerHolder<L> delegate, ApiFeature[] features, boolean enabled, int priority) {
        this.delegate = delegate;
        this.features = features;
        this.enabled = enabled;
        this.priority = priority;
    }

    /**
     * Clears the shared listener holder, so later lookups through it see no listener.
     */
    public void release() {
        delegate.clear();
    }

    public ListenerHolder.ListenerKey<L> getCallbackHolder() {
        return delegate.getListenerKey();
    }

    public ApiFeature[] getFeatures() {
        return features;
    }

    protected abstract void execute(A client, TaskSource<Void> taskSource);

    public final int getPriority() {
        return priority;
    }

    public final boolean isEnabled() {
        return enabled;
    }

}
