package gr.dorberen.store.ui.lobby

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

/**
 * The back stack entry is resolved only when no explicit extras are supplied.
 */
public class FragmentCreationExtras(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerProducer: Lazy<NavBackStackEntry>,
) : Function0<CreationExtras> {
    // Explicit extras win; otherwise the back stack entry's defaults are used.
    public override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: ownerProducer.value.defaultViewModelCreationExtras
}
