/*
 * Chooses the view-model factory: the store owner's default factory when the owner offers one,
 * otherwise the fragment's own default factory.
 */
package gr.dorberen.store.ui.freegame.lost.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val storeOwner = owner.value
        val factoryOwner = storeOwner as? HasDefaultViewModelProviderFactory
        val factoryPromise: ViewModelProvider.Factory? = if (factoryOwner != null) {
            factoryOwner.defaultViewModelProviderFactory
        } else {
            null
        }
        // The fragment fallback is reached only when the owner does not implement
        // HasDefaultViewModelProviderFactory.
        if (factoryPromise != null) {
            return factoryPromise
        }
        return fragment.defaultViewModelProviderFactory
    }
}
