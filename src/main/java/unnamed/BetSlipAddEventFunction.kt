/*
 * Adapts RetailBetSlipViewModel.addEventToBetSlip, which takes an EventOutcome and a Boolean, into
 * a one-argument function bound to a single receiver view model.
 */
package unnamed

import kotlin.jvm.internal.AdaptedFunctionReference
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.ui.betslip.RetailBetSlipViewModel

/**
 * The receiver is held untyped and cast on each call, so a receiver of another type fails only
 * when invoked.
 */
internal class BetSlipAddEventFunction(receiver: Any) :
    AdaptedFunctionReference(1, receiver, RetailBetSlipViewModel::class.java, "addEventToBetSlip", "addEventToBetSlip(Lgr/dorberen/sportsbook/domain/model/reusable/EventOutcome;Z)V", 0),
    (EventOutcome) -> Unit {
    // Second parameter is left at its default value
    fun addEventToBetSlip(outcome: EventOutcome) {
        (receiver as RetailBetSlipViewModel).addEventToBetSlip(outcome)
    }

    override fun invoke(outcome: EventOutcome) = addEventToBetSlip(outcome)
}
