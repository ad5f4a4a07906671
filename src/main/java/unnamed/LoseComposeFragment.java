package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import androidx.compose.ui.platform.ComposeView;
import gr.dorberen.store.ui.bigwinnability.lose.fragment.BigWinnabilityLoseFragment;

/** The Hilt base of BigWinnabilityLoseFragment: a compose bottom sheet injected through BigWinnabilityFragmentInjector. */
@SuppressWarnings("Instantiatable")
public abstract class LoseComposeFragment extends ComposeBottomSheetFragment
        implements GeneratedComponentManager<Object> {
    /**
     * Created once, by the first call to injectContext from either onAttach or getContext.
     */
    private ContextWrapper baseContext;
    private boolean disableGetContext;
    private final Object componentLock = new Object();
    // Store the FragmentComponentManager in a volatile variable so that it is safely published.
    private volatile FragmentComponentManager componentManagerInstance;
    // Whether this Fragment is injected.
    private boolean injected = false;

    public LoseComposeFragment() {
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        injectContext();
        injectFragment();
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach is accepted only for the same activity, because the wrapped context and
        // injection are tied to the first attach.
        Preconditions.checkState(baseContext == null ||
                        FragmentComponentManager.findActivity(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be "
                        + "retained.");
        // Both calls do nothing after their first run, so attaching through both onAttach
        // overloads wraps and injects only once.
        injectContext();
        injectFragment();
    }

    private void injectContext() {
        if (baseContext == null) {
            // This uses super.getContext() because this class's getContext calls injectContext,
            // which would recurse while baseContext is still null.
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Decided once, together with the wrapper, and never updated afterwards.
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /** Returns the lazily created FragmentComponentManager. */
    public final FragmentComponentManager componentManager() {
        // Use a local variable to only read the @Volatile field once.
        FragmentComponentManager result = componentManagerInstance;
        if (result == null) {
            synchronized (componentLock) {
                // The field is read again under the lock, so a thread that lost the race reuses
                // the manager another thread just stored.
                result = componentManagerInstance;
                if (result == null) {
                    componentManagerInstance = result = createComponentManager();
                }
            }
        }
        return result;
    }

    /** Creates a FragmentComponentManager to be stored and returned by {@link #componentManager}. */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /** Injects the Fragment if it hasn't been injected yet. */
    protected void injectFragment() {
        if (!injected) {
            // The flag is set before injecting, so a re-entrant call skips injection. If inject
            // throws, it is not retried.
            injected = true;
            ((BigWinnabilityFragmentInjector) generatedComponent())
                    .inject((BigWinnabilityLoseFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Returns the wrapped Context, or {@code null} if there is no base Context and the
     * getContext fix is not disabled.
     */
    @Override
    @Nullable
    public Context getContext() {
        // When disableGetContext is true, the wrapper is still returned after super.getContext()
        // has become null.
        if (super.getContext() != null || disableGetContext) {
            injectContext();
            return baseContext;
        }
        return null;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @SuppressWarnings("RestrictTo")
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext leaves the base inflater unchanged and gives a copy bound to the inflater
        // context built for this fragment.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    /** The sheet's ComposeView, null outside the view's lifetime. */
    @Nullable
    protected ComposeView composeView() {
        return getComposeViewOrNull();
    }
}
