/*
 * Holds an event-click callback and passes each forwarded event's arguments and sport details to
 * it unchanged.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import unnamed.EventArguments
import unnamed.SportDetails

internal class EventForwardHandler(
    private val onEventClick: (EventArguments, SportDetails) -> Unit
) {
    fun forwardEvent(eventArgs: EventArguments, sport: SportDetails) {
        onEventClick(eventArgs, sport)
    }
}
