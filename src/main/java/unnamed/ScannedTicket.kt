/*
 * Data for one scanned ticket; game and status may be null, and date is a Long.
 */
package unnamed

import gr.dorberen.store.domain.findsuccess.entity.TicketGame
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus

data class ScannedTicket(
    val id: String,
    val game: TicketGame?,
    val cost: Double,
    val barcode: String,
    val status: TicketStatus?,
    val date: Long
)
