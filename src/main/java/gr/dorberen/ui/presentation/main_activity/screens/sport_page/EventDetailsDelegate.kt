/*
 * Keeps a callback that takes EventArguments and SportDetails, and forwardEventDetails calls it
 * with both arguments unchanged, adding no logic.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import unnamed.EventArguments
import unnamed.SportDetails

class EventDetailsDelegate(private val details: (EventArguments, SportDetails) -> Unit)
{
    fun forwardEventDetails(eventArguments: EventArguments, sportDetails: SportDetails)
    {
        details(eventArguments, sportDetails)
    }
}
