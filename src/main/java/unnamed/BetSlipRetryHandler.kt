/*
 * When invoked, passes a one-element list holding the item's outcomeId, together with its current
 * banker flag, to toggleBanker.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel

private class BetSlipRetryHandler(
    private val model: BetSlipViewModel, private val item: SingleBetUiItem
) : Function0<Unit> {
    fun run() {
        model.toggleBanker(listOf(item.outcomeId), item.banker)
    }

    override fun invoke() : Unit {
        run()
        return Unit
    }
}
