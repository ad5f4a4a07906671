/*
 * Holds a one-shot pending value in Compose state and hands it to a callback only while the
 * lifecycle is at least STARTED, the flowWithLifecycle default. After each delivery the value is
 * cleared so it fires once.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class NavigationState<T : Any> {
    val state: MutableState<T?> = mutableStateOf(null)

    /** The pending value, under the name the wallet's screen events write it by. */
    val event: MutableState<T?> get() = state

    @Composable
    fun ObserveNavigation(callback: (T) -> Unit) {
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on Unit, so collection starts once per entry into composition, and the callback
        // captured then stays in use.
        LaunchedEffect(Unit) {
            snapshotFlow { state.value }
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .collectLatest { value ->
                    callback(value)
                    // Clearing to null consumes the event, and lets the same value written again
                    // emit anew through snapshotFlow.
                    state.value = null
                }
        }
    }
}
