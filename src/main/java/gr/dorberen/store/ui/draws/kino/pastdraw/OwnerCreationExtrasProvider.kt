package gr.dorberen.store.ui.draws.kino.pastdraw

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

/*
    Supplies the given creation extras, falling back to the navigation graph entry's defaults.
 */
internal class OwnerCreationExtrasProvider(private val creationExtras: (() -> CreationExtras)?, private val navGraphEntry: Lazy<NavBackStackEntry>) : () -> CreationExtras {
    /**
     * Explicit extras take precedence; null, as the fragment passes, falls back to the graph
     * entry's defaults, resolving the lazy entry if needed.
     */
    override fun invoke(): CreationExtras = creationExtras?.invoke() ?: navGraphEntry.value.defaultViewModelCreationExtras
}
