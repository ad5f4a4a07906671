/*
 * Adapts EventViewModel.onEvent to a one-argument function, and each invoke forwards its
 * EventUiEvent unchanged to the view model.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.event.EventUiEvent
import gr.dorberen.ui.presentation.main_activity.screens.event.EventViewModel

private class OnEventReference(private val receiver: EventViewModel) : Function1<EventUiEvent, Unit> {
    fun onEvent3(p0: EventUiEvent) {
        receiver.onEvent(p0)
    }

    override fun invoke(p0: EventUiEvent) {
        onEvent3(p0)
    }
}
