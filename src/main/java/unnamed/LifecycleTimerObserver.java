/*
 * When the lifecycle owner starts, it schedules a session start and syncs the notification service
 * with a null argument. When the owner stops, it ends the session. Both fields must be assigned
 * before the owner starts.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class LifecycleTimerObserver implements DefaultLifecycleObserver {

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
