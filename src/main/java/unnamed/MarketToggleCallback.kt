/*
 * Function object that turns a group and a selected flag into OnCorrectScoreLayoutSelected,
 * through invoke or onMarketToggled, and hands it to the event handler.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.event.EventAction

internal class MarketToggleCallback(
    private val onEvent: (EventAction) -> Unit,
) : (MarketGroup, Boolean) -> Unit {

    fun onMarketToggled(market: MarketGroup, isSelected: Boolean) =
        onEvent(EventAction.OnCorrectScoreLayoutSelected(market, isSelected))

    override fun invoke(market: MarketGroup, isSelected: Boolean) = onMarketToggled(market, isSelected)
}
