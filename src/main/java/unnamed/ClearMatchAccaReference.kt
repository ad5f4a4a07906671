/*
 * Adapts RetailBetSlipViewModel.clearMatchAcca to a no-argument function, and each invoke makes
 * one call to it.
 */
package unnamed

import gr.dorberen.sportsbook.ui.betslip.RetailBetSlipViewModel

private class ClearMatchAccaReference(private val receiver: RetailBetSlipViewModel) : Function0<Unit> {
    fun clearMatchAcca4() {
        receiver.clearMatchAcca()
    }

    override fun invoke() {
        clearMatchAcca4()
    }
}
