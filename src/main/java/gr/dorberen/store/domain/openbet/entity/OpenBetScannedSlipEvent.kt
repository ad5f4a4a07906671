/*
 * Records a scanned ticket's id, stake and TicketGame sport; source defaults to "TICKET_SCANNED"
 * when not passed.
 */
package gr.dorberen.store.domain.openbet.entity

import androidx.annotation.Keep
import gr.dorberen.store.domain.findsuccess.entity.TicketGame

@Keep
data class OpenBetScannedSlipEvent(
	val ticketId: String?,
	val stake: Double?,
	val sport: TicketGame?,
	val source: String = "TICKET_SCANNED"
)
