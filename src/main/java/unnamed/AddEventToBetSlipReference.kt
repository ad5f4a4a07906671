/*
 * Wraps RetailBetSlipViewModel.addEventToBetSlip as a one-argument callback on EventOutcome.
 * invoke hands each outcome to addEventToBetSlip on the bound view model.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.ui.betslip.RetailBetSlipViewModel
import kotlin.jvm.internal.AdaptedFunctionReference

internal class AddEventToBetSlipReference(receiver: Any?) : AdaptedFunctionReference(1, receiver, RetailBetSlipViewModel::class.java, "addEventToBetSlip", "addEventToBetSlip(Lgr/dorberen/sportsbook/domain/model/reusable/EventOutcome;Z)V", 0), Function1<EventOutcome, Unit> {
    override fun invoke(p1: EventOutcome) {
        addEventToBetSlip(p1)
    }
    /**
     * Casts the bound receiver, so a receiver of any other type throws ClassCastException.
     */
    fun addEventToBetSlip(p1: EventOutcome) {
        // the Boolean parameter keeps its default value
        (this.receiver as RetailBetSlipViewModel).addEventToBetSlip(p1)
    }
}
