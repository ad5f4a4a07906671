/*
 * When invoked, passes the outcomeIds of all the acca item's outcomes, in their list order, with
 * its banker flag to toggleBanker.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel

private class BetSlipSubmitHandler(
    private val model: BetSlipViewModel, private val item: SingleMatchAccaBetUiItem
) : Function0<Unit> {
    fun run() {
        model.toggleBanker(item.outcomes.map { it.outcomeId }, item.banker)
    }

    override fun invoke() : Unit {
        run()
        return Unit
    }
}
