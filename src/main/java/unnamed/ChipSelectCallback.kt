/*
 * Function object for the correct-score increase control: calling it, or onChipSelected, sends
 * OnCorrectScoreIncreaseClicked with the key and group unchanged to the event handler.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.event.EventAction

internal class ChipSelectCallback(
    private val onEvent: (EventAction) -> Unit,
) : (CorrectScoreKey, MarketGroup) -> Unit {

    fun onChipSelected(market: CorrectScoreKey, chipId: MarketGroup) =
        onEvent(EventAction.OnCorrectScoreIncreaseClicked(market, chipId))

    override fun invoke(market: CorrectScoreKey, chipId: MarketGroup) = onChipSelected(market, chipId)
}
