/*
 * When invoked with no argument, this callback only makes its single-match acca item the view
 * model's current bet item.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel

private class BetSlipClearHandler(
    private val model: BetSlipViewModel,
    private val item: SingleMatchAccaBetUiItem
) : Function0<Unit> {
    fun run() {
        model.setCurrentBetUiItem(item)
    }

    override fun invoke() : Unit {
        run()
        return Unit
    }
}
