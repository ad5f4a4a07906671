package unnamed

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Adapts a LiveData to Compose state
 */
@Composable
fun <T> LiveData<T>.observeAsState() = this.observeAsState(value)
/**
 * The cast is needed because value is typed T?, while initial is typed R.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun <R, T: R> LiveData<T>.observeAsState(
    initial: R
): State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current

    // Starts from the current value only if the LiveData already has active observers and has been
    // given a value; otherwise from initial.
    val state = remember {
        mutableStateOf(
            value = if (hasActiveObservers() && isInitialized) {
                value as T
            } else {
                initial
            }
        )
    }

    // Keyed on the LiveData and the owner, so a change to either removes the old observer and adds
    // a new one.
    DisposableEffect(this, lifecycleOwner) {
        val observer = Observer<T> { state.value = it }

        observe(lifecycleOwner, observer)

        // On dispose, the observer is removed from this same LiveData.
        ObserverDisposable(this@observeAsState, observer)
    }

    return state
}
