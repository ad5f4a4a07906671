/*
 * Base for a Hilt-injected fragment that fills a Powerspin bets fragment from its component. Each
 * attach creates the context wrapper at most once and then injects at most once; the component
 * manager behind the injection is created lazily with double-checked locking. getContext,
 * onGetLayoutInflater and the default ViewModel factory all route through the component manager or
 * ViewModelUtils, so views and ViewModels see the same wrapped context.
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

import gr.dorberen.store.ui.powerspinlobby.bets.PowerspinBetsFragment;

public abstract class PowerspinBetsHiltFragmentBase<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {

    /**
     * Created lazily and kept for the fragment's life; its activity is compared on later attaches.
     */
    private ContextWrapper contextWrapper;
    /**
     * Records the context-fix flag so getContext can still return the wrapper once no context is
     * attached.
     */
    private boolean activityContext;
    private final Object componentLock = new Object();
    /**
     * Volatile so a manager set under the lock is seen fully constructed by threads that skip the
     * lock.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Ensures the fragment is injected at most once across multiple onAttach calls.
     */
    private boolean injected = false;

    public PowerspinBetsHiltFragmentBase() {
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

        // Fails when a retained fragment is reattached to a different activity than the one its
        // wrapper holds.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");

        ensureContext();

        inject();
    }

    private void ensureContext() {
        // Only the first call builds the wrapper and reads the flag; later calls keep both values
        // unchanged.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            activityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    public final FragmentComponentManager getComponentManager() {
        // The lock is taken only while no manager exists; the inner check prevents a second
        // creation by a thread that waited on it.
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
            // The flag is set first, so a failing component call is not retried on the next
            // attach.
            injected = true;

            ((PowerspinBetsComponent)generatedComponent()).inject((PowerspinBetsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Without an attached context, return null unless an activity context was recorded
        if (super.getContext() == null && !activityContext) {
            return null;
        }
        // Only reached with an attached context or the flag set; creates the wrapper if nothing
        // has yet.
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
        // The inflater is cloned with a component-aware wrapper around the original, so inflated
        // views get that context.
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }
}
