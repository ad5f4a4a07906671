package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import gr.dorberen.store.ui.powerspinlobby.info.PowerspinInfoFragment;

/** An Injectable Fragment */
@SuppressWarnings("Instantiatable")
public abstract class InjectableFragment extends ComposeBottomSheetFragment
        implements ComponentOwner {
    /**
     * Created once, by the first call to injectContext from either onAttach or getContext.
     */
    private ContextWrapper baseContext;
    private boolean disableGetContext;
    private final Object componentLock = new Object();
    // Store the ComponentManager in a volatile variable so that it is safely published.
    private volatile ComponentManager componentManagerInstance;
    // Whether this Fragment is injected.
    private boolean injected = false;

    public InjectableFragment() {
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
        Preconditions3.checkState(baseContext == null ||
                        ComponentManager.unwrapActivity(baseContext) == activity,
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
            baseContext = ComponentManager.createContextWrapper(super.getContext(), this);
            // Decided once, together with the wrapper, and never updated afterwards.
            disableGetContext = GetContextFix.isDisabled(super.getContext());
        }
    }

    @Override
    public final Object componentGenerated() {
        return componentManager().generatedComponent();
    }

    /** Returns the lazily created ComponentManager. */
    public final ComponentManager componentManager() {
        // Use a local variable to only read the @Volatile field once.
        ComponentManager result = componentManagerInstance;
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

    /** Creates a ComponentManager to be stored and returned by {@link #componentManager}. */
    protected ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    /** Injects the Fragment if it hasn't been injected yet. */
    protected void injectFragment() {
        if (!injected) {
            // The flag is set before injecting, so a re-entrant call skips injection. If inject
            // throws, it is not retried.
            injected = true;
            ((ComponentBuilder) componentGenerated())
                    .inject((PowerspinInfoFragment) FragmentUtils.getFragment(this));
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
        return ViewModelUtils.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @SuppressWarnings("RestrictTo")
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext leaves the base inflater unchanged and gives a copy bound to the inflater
        // context built for this fragment.
        return baseInflater.cloneInContext(ComponentManager.createInflaterContext(baseInflater, this));
    }

}
