package gr.dorberen.store.ui.draws.kino.pastdraw

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

/*
    Supplies the view model store of the lazily resolved navigation graph entry.
 */
internal class OwnerViewModelStoreProvider(private val navGraphEntry: Lazy<NavBackStackEntry>) : () -> ViewModelStore {
    /**
     * Reading the Lazy resolves the entry on first use; later calls reuse that same entry and its
     * store.
     */
    override fun invoke(): ViewModelStore = navGraphEntry.value.viewModelStore
}
