/*
 * Wraps a context for a fragment so that layout inflation goes through an inflater cloned onto
 * this wrapper. A lifecycle observer registered on the fragment drops the fragment and both
 * inflater references when the fragment is destroyed.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

public final class FragmentContextWrapper extends ContextWrapper {

    private androidx.fragment.app.Fragment fragment;
    private LayoutInflater baseInflater;
    private LayoutInflater cachedInflater;

    /**
     * Clearing these on ON_DESTROY releases the fragment and inflaters; a later inflater request
     * rebuilds one from the base context.
     */
    private final androidx.lifecycle.LifecycleEventObserver lifecycleObserver = new androidx.lifecycle.LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event) {
            if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                fragment = null;
                baseInflater = null;
                cachedInflater = null;
            }
        }
    };

    FragmentContextWrapper(Context base, androidx.fragment.app.Fragment fragment) {
        super(Preconditions3.checkNotNull(base));
        // With no base inflater, the first layout_inflater request fetches one from the base
        // context.
        this.baseInflater = null;
        this.fragment = Preconditions3.checkNotNull(fragment);
        fragment.getLifecycle().a(lifecycleObserver);
    }

    FragmentContextWrapper(LayoutInflater baseInflater, androidx.fragment.app.Fragment fragment) {
        // The context comes from the given inflater, and that same inflater is cloned on the first
        // request.
        super(Preconditions3.checkNotNull(Preconditions3.checkNotNull(baseInflater).getContext()));
        this.baseInflater = baseInflater;
        this.fragment = Preconditions3.checkNotNull(fragment);
        fragment.getLifecycle().a(lifecycleObserver);
    }

    @Override
    public Object getSystemService(String name) {
        // Every service other than layout_inflater comes from the base context unchanged.
        if (!"layout_inflater".equals(name)) {
            return getBaseContext().getSystemService(name);
        }

        // The inflater is cloned once so that views inflated through it use this context.
        if (cachedInflater == null) {
            if (baseInflater == null) {
                baseInflater = (LayoutInflater) getBaseContext().getSystemService("layout_inflater");
            }
            cachedInflater = baseInflater.cloneInContext(this);
        }

        return cachedInflater;
    }

}
