package unnamed

import gr.dorberen.store.domain.findsuccess.entity.TicketGame
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus
import gr.dorberen.store.framework.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScannedTicketsDataSourceImpl(
    private val database: AppDatabase,
    private val scannedTicketEntityMapper: ScannedTicketEntityMapper
) : ScannedTicketsDataSource {

    override suspend fun saveScannedTicket(
        barcode: String,
        game: TicketGame,
        status: TicketStatus,
        amount: Double,
        timestamp: Long
    ) {
        // All database access runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            val ticketEntity = scannedTicketEntityMapper.map(barcode, game, status, amount, timestamp)
            // Upsert keyed by barcode. An existing row gets the new timestamp, amount, game and
            // status; otherwise the mapped entity is inserted.
            if (database.savedEurojackpotBetDao.findByBarcode(ticketEntity.barcode).firstOrNull() != null) {
                database.savedEurojackpotBetDao.update(
                    barcode = ticketEntity.barcode,
                    timestamp = timestamp,
                    amount = amount,
                    game = game,
                    status = status,
                )
            } else {
                database.savedEurojackpotBetDao.insert(ticketEntity)
            }
        }
    }

    /**
     * offset and limit go straight to the DAO's paging query.
     */
    override suspend fun getScannedTickets(offset: Int, limit: Int): List<ScannedTicket> = withContext(Dispatchers.IO) {
        val scannedTickets = database.savedEurojackpotBetDao.getPage(offset, limit)
        scannedTicketEntityMapper.toScannedTickets(scannedTickets)
    }
}
