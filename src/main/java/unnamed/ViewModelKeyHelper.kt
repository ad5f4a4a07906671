/*
 * Builds a view model factory from the owner's default factory and the current Context. It returns
 * null when the owner is null or has no default factory.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

@Composable
fun viewModelFactory(viewModelStoreOwner: ViewModelStoreOwner?) =
    (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?.let {
            createViewModelFactory(
                LocalContext.current,
                it
            )
        }
