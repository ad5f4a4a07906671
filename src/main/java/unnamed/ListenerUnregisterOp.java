/*
 * Operation that drops a listener registration, keyed by listenerKey, from a client session's
 * registration map. isRegistered and getFeatures only read the map. unregister removes the entry
 * and then either hands the client and task source to its unregisterer and releases its methods,
 * or completes the task with false when no entry existed.
 */
package unnamed;

public final class ListenerUnregisterOp extends ListenerOperation {
    public final ListenerHolder.ListenerKey listenerKey;

    public ListenerUnregisterOp(ListenerHolder.ListenerKey listenerKey, TaskCompletionSource taskCompletionSource) {
        super(4, taskCompletionSource);
        this.listenerKey = listenerKey;
    }

    @Override
    public final void execute(ResultHolder resultHolder, boolean flag) {
    }

    @Override
    public final boolean isRegistered(ClientSession clientSession) {
        Registration registration = (Registration)clientSession.getRegistrations().get(this.listenerKey);
        // Returns true only when an entry exists and its methods report availability; a missing
        // key gives false.
        return registration != null && registration.methods.isAvailable();
    }

    @Override
    public final ApiFeature[] getFeatures(ClientSession clientSession) {
        Registration registration = (Registration)clientSession.getRegistrations().get(this.listenerKey);
        if(registration == null) {
            // A missing key yields null here rather than an empty array.
            return null;
        }
        return registration.methods.getFeatures();
    }

    @Override
    public final void unregister(ClientSession clientSession) {
        // The entry is removed before unregistering, so a later operation with the same key finds
        // nothing and completes with false.
        Registration registration = (Registration)clientSession.getRegistrations().remove(this.listenerKey);
        if(registration != null) {
            com.google.android.gms.common.api.a.f client = clientSession.getClient();
            TaskCompletionSource taskCompletionSource = this.taskSource;
            registration.unregisterer.unregister(client, taskCompletionSource);
            registration.methods.release();
            return;
        }
        this.taskSource.setResult(Boolean.FALSE);
    }
}
