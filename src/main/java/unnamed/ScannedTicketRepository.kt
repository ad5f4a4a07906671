package unnamed

import gr.dorberen.store.domain.findsuccess.entity.TicketGame
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus

/**
 * The scanned tickets kept on the device, newest first.
 */
interface ScannedTicketRepository {
    suspend fun saveScannedTicket(ticketCode: String, gameCode: TicketGame, status: TicketStatus?, cost: Double, claimDate: Long)

    suspend fun getScannedTickets(offset: Int, limit: Int): List<ScannedTicket>
}
