/*
 * Holds an optional composable content lambda of P; only this class can assign it.
 */
package unnamed

import androidx.compose.runtime.Composable

class ComposableSlot<P> {
    var content: (@Composable (P) -> Unit)? = null
        private set
}
