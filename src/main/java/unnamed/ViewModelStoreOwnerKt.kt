/*
 * Returns the ViewModelStoreOwner set on the view hosting this composition or on one of its
 * ancestors, or null if none is set.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

@Composable
fun findViewTreeViewModelStoreOwner(): ViewModelStoreOwner? {
    return LocalView.current.findViewTreeViewModelStoreOwner()
}
