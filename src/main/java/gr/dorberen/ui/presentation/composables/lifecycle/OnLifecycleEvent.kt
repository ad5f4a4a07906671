package gr.dorberen.ui.presentation.composables.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Observes the lifecycle while this stays in composition. Each event reaches the latest onEvent
 * without re-registering. A new observer is first brought up to the owner's current state, so
 * events such as ON_CREATE may arrive at once.
 */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // Safely update the current `onEvent` lambda when a new one is provided
    val eventHandler = rememberUpdatedState(onEvent)
    // If `lifecycleOwner` changes, dispose and reset the effect
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)
    DisposableEffect(lifecycleOwner.value) {
        // Create an observer that triggers our `onEvent`
        // Add the observer to the lifecycle
        val lifecycle = lifecycleOwner.value.lifecycle
        val observer = EventObserver(eventHandler)
        lifecycle.addObserver(observer)

        // Removing the observer stops events after leaving composition or switching owner.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

val Lifecycle.Event.isOnCreate: Boolean
get() = this == Lifecycle.Event.ON_CREATE

val Lifecycle.Event.isOnDestroy: Boolean
    get() = this == Lifecycle.Event.ON_DESTROY

val Lifecycle.Event.isOnPause: Boolean
    get() = this == Lifecycle.Event.ON_PAUSE

val Lifecycle.Event.isOnResume: Boolean
    get() = this == Lifecycle.Event.ON_RESUME
