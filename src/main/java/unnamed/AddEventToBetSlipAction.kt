/*
 * Adapts RetailBetSlipViewModel.addEventToBetSlip into a one-argument function value, so it can be
 * passed wherever an (EventOutcome) -> Unit callback is expected.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.ui.betslip.RetailBetSlipViewModel

internal class AddEventToBetSlipAction(
    private val viewModel: RetailBetSlipViewModel,
) : Function1<EventOutcome, Unit> {
    override fun invoke(eventOutcome: EventOutcome) {
        viewModel.addEventToBetSlip(eventOutcome)
    }
}
