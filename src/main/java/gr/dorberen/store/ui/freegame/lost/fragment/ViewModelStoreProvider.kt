/*
 * Returns the ViewModelStore of the lazily resolved owner, resolving the owner on the first call.
 */
package gr.dorberen.store.ui.freegame.lost.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
