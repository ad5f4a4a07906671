/*
 * Holds an optional label and a composable taking a String, both settable only inside this class.
 */
package unnamed

import androidx.compose.runtime.Composable

class ComposableSlot {
    var label: SlotLabel? = null
        private set

    var content: (@Composable (String) -> Unit)? = null
        private set
}
