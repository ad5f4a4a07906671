/*
 * Carries a market's handicap change as an EventChangeSink; every field is nullable.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.live_serv.payloads.HandicapValues

data class HandicapChangeModel(
    val marketId: String?,
    val handicapHigh: String?,
    val handicapValues: HandicapValues?,
): EventChangeSink
