/*
 * Saves and pages scanned tickets through the app database on the IO dispatcher. A save builds an
 * entity with the mapper. It updates the existing row when the DAO already returns a ticket for
 * that barcode, and inserts a new one otherwise. Reads map the DAO rows back to ScannedTicket.
 */
package unnamed

import gr.dorberen.store.domain.findsuccess.entity.TicketGame
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus
import gr.dorberen.store.framework.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScannedTicketsDataSourceImpl(
    private val database: AppDatabase,
    private val scannedTicketEntityMapper: ScannedTicketMapper
) : ScannedTicketRepository {

    override suspend fun saveScannedTicket(
        barcode: String,
        game: TicketGame,
        status: TicketStatus?,
        amount: Double,
        timestamp: Long
    ) {
        withContext(Dispatchers.IO) {
            val ticketEntity = scannedTicketEntityMapper.createEntity(barcode = barcode, game = game, status = status, cost = amount, date = timestamp)
            // The lookup uses the mapped entity's barcode, while the update passes the raw
            // timestamp, amount, game and status.
            if (database.getTicketDao().getScannedTicketsByBarcode(ticketEntity.barcode).firstOrNull() != null) {
                database.getTicketDao().saveScannedTicket(
                    barcode = ticketEntity.barcode,
                    date = timestamp,
                    cost = amount,
                    game = game,
                    status = status,
                )
            } else {
                database.getTicketDao().insertScannedTickets(ticketEntity)
            }
        }
    }

    /**
     * Passes offset and limit straight to the DAO query.
     */
    override suspend fun getScannedTickets(offset: Int, limit: Int): List<ScannedTicket> = withContext(Dispatchers.IO) {
        val scannedTickets = database.getTicketDao().getScannedTickets(limit = limit, offset = offset)
        scannedTicketEntityMapper.toScannedTickets(scannedTickets)
    }
}
