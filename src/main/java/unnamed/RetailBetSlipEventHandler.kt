package unnamed

import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.ui.betslip.RetailBetSlipViewModel
import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Function reference to `addEventToBetSlip` bound to a [RetailBetSlipViewModel],
 * leaving the second argument at its default.
 */
internal class RetailBetSlipEventHandler(
    receiver: Any?,
) : AdaptedFunctionReference(
    1,
    receiver,
    RetailBetSlipViewModel::class.java,
    "addEventToBetSlip",
    "addEventToBetSlip(Lgr/dorberen/sportsbook/domain/model/reusable/EventOutcome;Z)V",
    0,
), (EventOutcome) -> Unit {
    override fun invoke(p1: EventOutcome) {
        (receiver as RetailBetSlipViewModel).addEventToBetSlip(p1,)
    }
}
