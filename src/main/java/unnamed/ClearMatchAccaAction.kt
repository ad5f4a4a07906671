/*
 * Wraps RetailBetSlipViewModel.clearMatchAcca as a no-argument function value; each call clears
 * the acca once.
 */
package unnamed

import gr.dorberen.sportsbook.ui.betslip.RetailBetSlipViewModel

internal class ClearMatchAccaAction(
    private val betSlipViewModel: RetailBetSlipViewModel,
) : Function0<Unit> {
    override fun invoke() {
        betSlipViewModel.clearMatchAcca()
    }
}
