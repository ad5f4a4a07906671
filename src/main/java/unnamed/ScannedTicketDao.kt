/*
 * Declares storage operations for scanned tickets: paged reads by limit and offset, a lookup of
 * every ticket with a given barcode, a vararg insert, and a save built from separate fields with
 * an optional status.
 */
package unnamed

import gr.dorberen.store.domain.findsuccess.entity.TicketGame
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus
import gr.dorberen.store.framework.db.entity.ticket.ScannedTicketEntity

interface ScannedTicketDao {

    fun getScannedTickets(limit: Int, offset: Int): List<ScannedTicketEntity>

    fun getScannedTicketsByBarcode(barcode: String): List<ScannedTicketEntity>

    fun insertScannedTickets(vararg scannedTicket: ScannedTicketEntity)

    fun saveScannedTicket(
        barcode: String,
        date: Long,
        cost: Double,
        game: TicketGame,
        status: TicketStatus?
    )
}
