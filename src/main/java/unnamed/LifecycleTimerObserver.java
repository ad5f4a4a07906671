package unnamed;

/**
 * Both fields must be set before the first lifecycle event arrives.
 */
public class LifecycleTimerObserver implements LifecycleObserver {

    SessionTracker scheduler;
    RemoteNotificationService tracker;

    @Override
    public void onStart(LifecycleOwner owner) {
        scheduler.scheduleSessionStart();
        tracker.sync(null);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        scheduler.endSession();
    }
}
