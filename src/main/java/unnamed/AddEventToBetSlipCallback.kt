/*
 * Wraps a bet-slip lambda as a function object; calling it, or calling onOutcomeSelected, passes
 * the outcome straight to that lambda.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

internal class AddEventToBetSlipCallback(
    private val onEventOutcome: (EventOutcome) -> Unit,
) : (EventOutcome) -> Unit {

    fun onOutcomeSelected(eventOutcome: EventOutcome) {
        onEventOutcome(eventOutcome)
    }

    override fun invoke(eventOutcome: EventOutcome) = onOutcomeSelected(eventOutcome)
}
