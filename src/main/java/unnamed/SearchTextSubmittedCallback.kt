/*
 * Function object that wraps text in OnMarketFavorite and passes it to the event handler, through
 * invoke or onTextSubmitted.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.event.EventAction

internal class SearchTextSubmittedCallback(
    private val onEvent: (EventAction) -> Unit,
) : (String) -> Unit {

    fun onTextSubmitted(text: String) = onEvent(EventAction.OnMarketFavorite(text))

    override fun invoke(text: String) = onTextSubmitted(text)
}
