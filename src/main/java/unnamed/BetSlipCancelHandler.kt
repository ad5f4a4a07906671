/*
 * When invoked with no argument, this callback passes its single bet item to the view model's
 * removeSingleBet.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel

private class BetSlipCancelHandler(
    private val model: BetSlipViewModel,
    private val item: SingleBetUiItem
) : Function0<Unit> {
    fun run() {
        model.removeSingleBet(item)
    }

    override fun invoke() : Unit {
        run()
        return Unit
    }
}
