package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Composable
internal fun OnLifecycleEvent(onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit) {
    // Safely update the current lambda when a new one is provided
    val currentOnEvent by rememberUpdatedState(onEvent)
    // If `lifecycleOwner` changes, dispose and reset the effect
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)

    // Keyed on the owner, so a new owner removes the observer from the old lifecycle before adding
    // it to the new one.
    DisposableEffect(lifecycleOwner) {
        // Create an observer that triggers our remembered callback
        val observer = LifecycleEventObserver { source, event ->
            currentOnEvent(source, event)
        }

        // Add the observer to the lifecycle
        val lifecycle = lifecycleOwner.lifecycle
        // The observer is first brought up to the current state, so the callback also receives the
        // events already passed, such as ON_CREATE.
        lifecycle.addObserver(observer)

        // When the effect leaves the Composition, remove the observer
        LifecycleObserverDisposable(lifecycle, observer)
    }
}

/**
 * Plain equality checks so call sites read as one condition.
 */
internal fun Lifecycle.Event.isOnCreate(): Boolean = this == Lifecycle.Event.ON_CREATE

internal fun Lifecycle.Event.isOnResume(): Boolean = this == Lifecycle.Event.ON_RESUME

internal fun Lifecycle.Event.isOnPause(): Boolean = this == Lifecycle.Event.ON_PAUSE

internal fun Lifecycle.Event.isOnDestroy(): Boolean = this == Lifecycle.Event.ON_DESTROY
