package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.event.EventAction

/**
 * Wraps onEvent and passes the key and market group through in the same order, one action per
 * call.
 */
internal class ChipSelectCallback(
    private val onEvent: (EventAction) -> Unit,
) : (CorrectScoreKey, MarketGroup2) -> Unit {

    fun onChipSelected(market: CorrectScoreKey, chipId: MarketGroup2) =
        onEvent(EventAction.OnCorrectScoreIncreaseClicked(market, chipId))

    override fun invoke(market: CorrectScoreKey, chipId: MarketGroup2) = onChipSelected(market, chipId)
}
