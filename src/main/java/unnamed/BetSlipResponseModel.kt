/*
 * Wraps an optional bet slip, which is null unless one is passed in.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel

data class BetSlipResponseModel(
    val betSlip: BetSlipModel? = null
) {
}
