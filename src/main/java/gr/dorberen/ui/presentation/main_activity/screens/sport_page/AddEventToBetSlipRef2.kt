/*
 * Wraps a BetSlipViewModel so that callers can add a selected outcome to the bet slip by calling
 * addEvent.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel

internal class AddEventToBetSlipRef2(
    private val viewModel: BetSlipViewModel
) {
    fun addEvent(event: EventOutcome) {
        viewModel.addEventToBetSlip(event)
    }
}
