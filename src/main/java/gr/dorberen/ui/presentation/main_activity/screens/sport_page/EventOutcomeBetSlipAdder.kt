/*
 * File-private wrapper that adds an EventOutcome to the bet slip through
 * BetSlipViewModel.addEventToBetSlip, the same path as AddEventToBetSlipRef.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel

private class EventOutcomeBetSlipAdder(private val model: BetSlipViewModel)
{
    fun addOutcome(outcome: EventOutcome) {
        model.addEventToBetSlip(outcome)
    }
}
