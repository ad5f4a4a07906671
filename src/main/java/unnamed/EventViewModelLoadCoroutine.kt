/*
 * Resets the event screen's UI state by sending EventAction.ResetUiState to onEventChange.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.event.EventAction
import gr.dorberen.ui.presentation.main_activity.screens.event.EventViewModel

internal suspend fun EventViewModel.resetEventUiState() {
    onEventChange(EventAction.ResetUiState)
}
