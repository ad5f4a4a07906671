/*
 * Supplies CreationExtras for view-model creation. Extras from the optional provider win.
 * Otherwise the store owner's default extras are used, or CreationExtras.Empty when the owner
 * offers no defaults.
 */
package gr.dorberen.store.ui.freegame.lost.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val provider: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val producerCreationExtras = provider?.invoke()
        if (producerCreationExtras != null) {
            return producerCreationExtras
        }

        // Reading owner.value may resolve the shared lazy owner for the first time, so this
        // provider can trigger that lookup.
        val storeOwner = owner.value
        val factoryOwner = storeOwner as? HasDefaultViewModelProviderFactory
        return if (factoryOwner != null) {
            factoryOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
