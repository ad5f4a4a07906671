/*
 * Wraps a BetSlipViewModel so that addEvent passes an EventOutcome straight to addEventToBetSlip.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel

class AddEventToBetSlipRef(private val model: BetSlipViewModel)
{
    fun addEvent(outcome: EventOutcome) {
        model.addEventToBetSlip(outcome)
    }
}
