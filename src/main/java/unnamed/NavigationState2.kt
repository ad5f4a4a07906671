/*
 * Hands a pending value to a composable callback once: setting state triggers the effect, which
 * delivers the value and then clears it.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState

class NavigationState2<T> {
    val state = mutableStateOf<T?>(null)

    @Composable
    operator fun invoke(callback: (T) -> Unit) {
        val currentCallback by rememberUpdatedState(callback)
        LaunchedEffect(state.value) {
            state.value?.let {
                currentCallback(it)
                // Clearing restarts the effect with null, which does nothing, so each value
                // reaches the callback once.
                state.value = null
            }
        }
    }
}
