/*
 * Declares a contract for types that render their own composable content.
 */
package unnamed

import androidx.compose.runtime.Composable

interface ComposeContent {
    @Composable
    public fun Content()
}
