/*
 * Forwards process start and stop callbacks to a session tracker and a startup reporter; neither
 * field is assigned in this class.
 */
package com.pribelix.android.sdk;

import unnamed.DefaultLifecycleObserver;
import unnamed.LifecycleOwner;
import unnamed.SessionTracker;
import unnamed.StartupReporter;

public class OLProcessLifecycleObserver implements DefaultLifecycleObserver {
    SessionTracker sessionTracker;
    StartupReporter startupReporter;

    @Override
    public void onStart(LifecycleOwner owner) {
        sessionTracker.c();
        // Runs after the tracker call on each start and passes null.
        startupReporter.c(null);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        sessionTracker.b();
    }
}
