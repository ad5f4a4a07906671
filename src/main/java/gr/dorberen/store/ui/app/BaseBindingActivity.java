/*
 * Ties dependency injection into a view-binding activity. The constructor registers a
 * context-available listener that calls injectIfNeeded, which passes this activity once to the
 * component reached through a lazily built ActivityComponentManager. onCreate then fetches the
 * SavedStateHandleHolder, and onDestroy clears it.
 */
package gr.dorberen.store.ui.app;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import unnamed.AppActivityListener;
import unnamed.BindingActivity;
import unnamed.ViewModelUtils;

public abstract class BaseBindingActivity<VB extends ViewBinding> extends BindingActivity<VB> implements
        GeneratedComponentManager<Object> {
    /**
     * Private monitor, used only while componentManager is first created.
     */
    private final Object componentLock = new Object();
    private volatile ActivityComponentManager componentManager;
    /**
     * Set to true before the attach call, so any later context callback skips the attach.
     */
    private boolean injected = false;
    private SavedStateHandleHolder injector;

    BaseBindingActivity() {
        addInjectionListener();
    }

    private void addInjectionListener() {
        // Registered from the constructor, so the callback exists before the activity's context is
        // made available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }

    private void inject() {
        if (getApplication() instanceof GeneratedComponentManager) {
            // Fetching the holder creates the component manager if needed; the holder is kept so
            // onDestroy can clear it.
            injector = this.getComponentManager().getSavedStateHandleHolder();
            // An invalid holder is given this activity's default ViewModel creation extras before
            // use.
            if (injector.isInvalid()) {
                injector.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile read skips the lock once a manager exists, and the
        // second check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable factory for the manager; the default builds one bound to this activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((AppActivityListener) generatedComponent())
                    .onAppActivityAttached((AppActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this activity and the superclass's default factory to ViewModelUtils and returns
        // whatever factory it builds.
        return ViewModelUtils.createViewModelFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Goes through getComponentManager, so the first call also creates the manager.
        return this.getComponentManager().generatedComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // injector stays null when the application is not a GeneratedComponentManager, so release is
        // skipped in that case.
        if (injector != null) injector.clear();
    }

}
