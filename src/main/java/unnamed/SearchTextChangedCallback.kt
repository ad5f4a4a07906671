/*
 * Function object that wraps text in UpdateMarketVisibility and passes it to the event handler,
 * through invoke or onTextChanged.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.event.EventAction

internal class SearchTextChangedCallback(
    private val onEvent: (EventAction) -> Unit,
) : (String) -> Unit {

    fun onTextChanged(text: String) = onEvent(EventAction.UpdateMarketVisibility(text))

    override fun invoke(text: String) = onTextChanged(text)
}
