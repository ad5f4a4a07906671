/*
 * Holds one scanned ticket's barcode, cost and date as a Long, with nullable game and status; the
 * Int id defaults to 0.
 */
package gr.dorberen.store.framework.db.entity.ticket

import androidx.annotation.Keep
import gr.dorberen.store.domain.findsuccess.entity.TicketGame
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus

@Keep
data class ScannedTicketEntity(
    val id: Int = 0,
    val barcode: String,
    val game: TicketGame?,
    val cost: Double,
    val date: Long,
    val status: TicketStatus?
)
