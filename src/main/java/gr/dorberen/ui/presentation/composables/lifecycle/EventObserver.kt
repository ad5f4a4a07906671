/*
 * Forwards each lifecycle event to the callback that the Compose State holds at that moment, so a
 * replaced callback takes effect without registering the observer again.
 */
package gr.dorberen.ui.presentation.composables.lifecycle

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class EventObserver(
    private val currentOnEvent: State<(owner: LifecycleOwner, event: Lifecycle.Event) -> Unit>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        currentOnEvent.value(source, event)
    }
}
