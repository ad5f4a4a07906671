package unnamed;

import com.pribelix.android.sdk.internal.jobs.DeviceRegistrationWorker;

/** The push SDK's object graph: fills the fields of the objects it is given. */
public interface AppComponent {
    void inject(PribeLixSdk sdk);

    void inject(LifecycleTimerObserver observer);

    void inject(ActivityLifecycleHandler handler);

    void inject(DeviceRegistrationWorker worker);
}
