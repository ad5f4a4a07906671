/*
 * Reads the view model store from the lazy owner, which is resolved on first use and reused
 * afterwards.
 */
package gr.dorberen.store.ui.lobby

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class FragmentViewModelStore(
    private val ownerProducer: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    public override fun invoke(): ViewModelStore = ownerProducer.value.viewModelStore
}
