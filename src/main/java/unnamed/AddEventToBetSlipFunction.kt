/*
 * Wraps RetailBetSlipViewModel.addEventToBetSlip as a two-argument function value; each call
 * passes the outcome and the selected flag through unchanged.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.ui.betslip.RetailBetSlipViewModel

internal class AddEventToBetSlipFunction(
    private val viewModel: RetailBetSlipViewModel,
) : Function2<EventOutcome, Boolean, Unit> {
    override fun invoke(eventOutcome: EventOutcome, selected: Boolean) {
        viewModel.addEventToBetSlip(eventOutcome, selected)
    }
}
