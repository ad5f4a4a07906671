/*
 * Chooses the view model factory for a lazily resolved owner and falls back to the fragment's own
 * default factory.
 */
package gr.dorberen.store.ui.lobby

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

public class NavViewModelFactory(
    private val activity: Fragment,
    private val ownerProducer: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    public override fun invoke(): ViewModelProvider.Factory {
        val owner: ViewModelStoreOwner = ownerProducer.value;
        // Only owners that implement HasDefaultViewModelProviderFactory have a default factory, so
        // any other owner yields null here.
        val ownerProducerFactory: ViewModelProvider.Factory? = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else null;
        // For example, a plain ViewModelStoreOwner leads to the fragment's default factory being
        // used.
        return ownerProducerFactory ?: activity.defaultViewModelProviderFactory
    }
}
