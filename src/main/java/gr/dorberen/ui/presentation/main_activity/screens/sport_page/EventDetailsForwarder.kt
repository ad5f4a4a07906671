/*
 * Hands EventArguments and SportDetails straight to the callback given at construction, just as
 * EventDetailsDelegate does under another method name.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import unnamed.EventArguments
import unnamed.SportDetails

class EventDetailsForwarder(private val details: (EventArguments, SportDetails) -> Unit)
{
    fun forwardDetails(eventArguments: EventArguments, sportDetails: SportDetails)
    {
        details(eventArguments, sportDetails)
    }
}
