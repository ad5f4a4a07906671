/*
 * Exposes a ViewModelStoreOwner to composables. An owner supplied through provides wins. When none
 * is provided, current falls back to findViewTreeViewModelStoreOwner.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The CompositionLocal containing the current [ViewModelStoreOwner].
 */
public object LocalViewModelStoreOwner {
    /**
     * The default is null, so a missing owner is detected and the fallback runs.
     */
    private val localOwner = compositionLocalOf<ViewModelStoreOwner?> { null }

    public val current: ViewModelStoreOwner
        @Composable
        get() = localOwner.current
            ?: findViewTreeViewModelStoreOwner()


    public infix fun provides(viewModelStoreOwner: ViewModelStoreOwner): ProvidedValue<ViewModelStoreOwner?> {
        return localOwner.provides(viewModelStoreOwner)
    }

}
