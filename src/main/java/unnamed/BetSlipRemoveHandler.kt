/*
 * When invoked with no argument, this callback passes its single-match acca item to the view
 * model's onSingleMatchAccaChanged.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel

private class BetSlipRemoveHandler(
    private val model: BetSlipViewModel, private val item: SingleMatchAccaBetUiItem
) : Function0<Unit> {
    fun run() {
        model.onSingleMatchAccaChanged(item)
    }

    override fun invoke() : Unit {
        run()
        return Unit
    }
}
