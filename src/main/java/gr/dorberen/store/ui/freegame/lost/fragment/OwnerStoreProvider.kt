/*
 * Returns whatever the wrapped provider yields, calling it on every invoke; any caching is up to
 * the caller.
 */
package gr.dorberen.store.ui.freegame.lost.fragment

import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProvider(private val provider: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return provider()
    }
}
