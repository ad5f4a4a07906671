package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * A one-shot event for Compose screens: the view model sets [state]; [observe] hands the value to
 * the screen once and clears it.
 */
class Event2<T> {
    val state: MutableState<T?> = mutableStateOf(null)

    @Composable
    fun observe(onEvent: (T) -> Unit) {
        val value = state.value ?: return
        LaunchedEffect(value) {
            state.value = null
            onEvent(value)
        }
    }
}
