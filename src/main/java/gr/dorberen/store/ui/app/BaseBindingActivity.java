package gr.dorberen.store.ui.app;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import unnamed.ActivityComponentManager;
import unnamed.AppActivityListener;
import unnamed.BindingActivity;
import unnamed.ComponentHolder;
import unnamed.ComponentSupplier;
import unnamed.ContextAction;
import unnamed.FragmentUtils;
import unnamed.ViewBinding;
import unnamed.ViewModelUtils;

/**
 * Base activity that wires dependency injection into a view-binding screen. The component manager
 * is created lazily, and the injection hook runs once per instance.
 */
public abstract class BaseBindingActivity<VB extends ViewBinding> extends BindingActivity<VB> implements
        ComponentSupplier {
    private final Object componentLock = new Object();
    /**
     * volatile so that other threads see a fully built manager once the double-checked lock in
     * getComponentManager publishes it.
     */
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;
    private ComponentHolder injector;

    BaseBindingActivity() {
        // Registered in the constructor so the hook is in place before the context becomes
        // available, which happens before onCreate.
        addInjectionListener();
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(new ContextAction() {
            @Override
            public void attach(Context context) {
                injectIfNeeded();
            }
        });
    }

    private void inject() {
        if (getApplication() instanceof ComponentSupplier) {
            injector = this.getComponentManager().getComponentHolder();
            if (injector.isInjectable()) {
                injector.initialize(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectIfNeeded() {
        // Guards against the listener firing again, so onAppActivityAttached runs at most once per
        // activity instance.
        if (!injected) {
            injected = true;
            ((AppActivityListener) generatedComponent())
                    .onAppActivityAttached((AppActivity) FragmentUtils.findActivity(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelUtils.createViewModelFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the default view-model creation extras are requested only
        // once the base activity is created.
        inject();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // injector stays null when the application is not a ComponentSupplier, so release is
        // skipped in that case.
        if (injector != null) injector.release();
    }

}
