/*
 * Base for a fragment that gets its dependencies from a Hilt component. On attach it wraps the
 * host context once, then injects itself a single time through a component manager that is created
 * lazily under a lock. getContext and onGetLayoutInflater hand out context wrappers from the
 * component manager, and the default ViewModel factory is passed through ViewModelUtils.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.lifecycle.ViewModelProvider;

import gr.dorberen.store.ui.lobby.anniversary.AnniversaryFragment;

public abstract class HiltFragmentBase<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {

    /**
     * Built on the first attach or getContext call and reused after that; null until then.
     */
    private ContextWrapper contextWrapper;
    /**
     * Result of the context-fix flag check; lets getContext return the wrapper even after the
     * fragment has lost its attached context.
     */
    private boolean activityContext;
    private final Object componentLock = new Object();
    /**
     * Volatile so the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Stops repeated onAttach calls from injecting more than once.
     */
    private boolean injected = false;

    public HiltFragmentBase() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ensureContext();

        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A repeat attach must come from the same activity already wrapped; a different activity
        // fails this check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");

        ensureContext();

        inject();
    }

    private void ensureContext() {
        // Runs its body only once, so later attaches keep the first wrapper; that is why the
        // activity overload checks for a matching activity.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            activityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the lock is taken only while no manager exists, and the second
        // check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before the component call, so the injection is not attempted again even if that
            // call throws.
            injected = true;

            ((AnniversaryInjector)generatedComponent()).inject((AnniversaryFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Without an attached context, return null unless an activity context was recorded
        if (super.getContext() == null && !activityContext) {
            return null;
        }
        // Reached with an attached context or when the flag is true; builds the wrapper if no
        // attach has run yet.
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Clones the inflater with the context provided by the component manager.
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }
}
