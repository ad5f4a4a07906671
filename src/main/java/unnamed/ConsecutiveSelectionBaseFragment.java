/*
 * Gives a bottom-sheet dialog fragment Hilt injection through a FragmentComponentManager. Either
 * onAttach overload wraps the host context in a component-bound ContextWrapper on first attach,
 * then injects the fragment once through the generated component, cast to
 * ConsecutiveSelectionDialogFragment. getContext and onGetLayoutInflater then hand out wrapped
 * contexts, and the default view model factory is passed through ViewModelUtils. The component
 * manager is created lazily under a lock and reused for the fragment's lifetime.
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

import gr.dorberen.store.ui.play.consecutive.ConsecutiveSelectionDialogFragment;

public abstract class ConsecutiveSelectionBaseFragment<VB extends ViewBinding> extends BindingBottomSheetDialogFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Stays null until the first attach, and the same wrapper is reused if the fragment is
     * attached again.
     */
    private ContextWrapper contextWrapper;
    // When set, getContext() keeps returning the wrapper even after the fragment has lost its context.
    private boolean contextInjected;

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException when a wrapper already exists for a different activity,
        // because that wrapper would still point at the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Volatile, so that the unlocked first check in getComponentManager sees a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Called at most once per fragment, and subclasses may override it to supply a different
     * manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Prevents injecting the fragment more than once.
    private boolean injected = false;

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so a re-entrant call during injection returns at
            // once.
            injected = true;
            ((ConsecutiveSelectionDialogFragmentInjector) generatedComponent()).injectConsecutiveSelectionDialogFragment((ConsecutiveSelectionDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no host context and the flag is false. Otherwise it
        // returns the wrapper, building it on demand.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Goes through getComponentManager, so the first call also creates the manager.
        return getComponentManager().generatedComponent();
    }

    // Inflates views with a context wrapper bound to this fragment's component.
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
