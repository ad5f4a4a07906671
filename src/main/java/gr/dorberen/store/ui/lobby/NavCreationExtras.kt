/*
 * Builds creation extras for a view model whose owner is resolved lazily, and it tolerates owners
 * that provide no defaults.
 */
package gr.dorberen.store.ui.lobby

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class NavCreationExtras(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerProducer: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    public override fun invoke(): CreationExtras {
        // When extras come from the producer, the owner is never resolved, so its lazy value stays
        // uncomputed.
        val extras: CreationExtras? = extrasProducer?.invoke();
        if (extras != null) return extras
        // Fall back to the owner's defaults, or empty extras if it has none.
        val owner: ViewModelStoreOwner = ownerProducer.value;
        // For example, an owner that does not implement HasDefaultViewModelProviderFactory yields
        // CreationExtras.Empty.
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
