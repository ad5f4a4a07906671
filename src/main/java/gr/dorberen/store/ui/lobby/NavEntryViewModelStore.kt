/*
 * Returns the view model store of the lazily resolved owner, which is computed once and reused on
 * later calls.
 */
package gr.dorberen.store.ui.lobby

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class NavEntryViewModelStore(
    private val ownerProducer: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    public override fun invoke(): ViewModelStore = ownerProducer.value.viewModelStore
}
